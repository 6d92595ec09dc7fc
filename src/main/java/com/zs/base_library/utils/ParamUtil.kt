/*
 * Fills a Fragment's or Activity's fields that carry the @Param annotation from a Bundle, using
 * reflection. Both initParam overloads take their Bundle from their host (fragment arguments or
 * intent extras) and pass it to setParam. setParam chooses the key and the typed Bundle getter for
 * each annotated field and writes the value straight into the field.
 */
package com.zs.base_library.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.pelvitix.live2d.wallpaper.utils.Param

import java.io.Serializable

object ParamUtil {
    /**
     * Call this once arguments are set. If there are no arguments, nothing is injected and the
     * fields keep their initial values.
     */
    fun initParam(fragment: Fragment) {
        val arguments = fragment.arguments
        arguments?.let { setParam(fragment, it) }
    }

    fun initParam(activity: Activity) {
        val arguments = activity.intent.extras
        arguments?.let { setParam(activity, it) }
    }

    // 将 Bundle 中的值注入带 @Param 注解的字段
    private fun setParam(obj: Any, bundle: Bundle) {
        // declaredFields covers only the runtime class itself, so annotated fields declared in a
        // superclass are not filled.
        val fields = obj.javaClass.declaredFields
        for (field in fields) {
            if (field.isAnnotationPresent(Param::class.java)) {
                val provideMember = field.getAnnotation(Param::class.java)
                if (provideMember != null) {
                    val name: String
                    // The key is the annotation's value. If that value is null or empty, the
                    // field's own name is used, so an unnamed @Param on field "id" reads the key
                    // "id".
                    name = if (TextUtils.isEmpty(provideMember.value)) field.name else provideMember.value
                    // A missing key leaves the field untouched rather than resetting it.
                    if (bundle.containsKey(name)) {
                        val type = field.type
                        val data: Serializable?
                        if (type == Boolean::class.javaPrimitiveType) data = bundle.getBoolean(name, false) else if (type == Int::class.javaPrimitiveType) data = bundle.getInt(name, 0) else if (type == Long::class.javaPrimitiveType) data = bundle.getLong(name, 0L) else if (type == String::class.java) data = bundle.getString(name) else if (type == Double::class.javaPrimitiveType) data = bundle.getDouble(name, 0.0)
                        else if (type == Byte::class.javaPrimitiveType) data = bundle.getByte(name, 0.toByte()) as Serializable
                        else if (type == Char::class.javaPrimitiveType) data = bundle.getChar(name, 0.toChar())
                        else if (type == Float::class.javaPrimitiveType) data = bundle.getFloat(name, 0f)
                        else data = bundle.getSerializable(name)
                        // Only the String and getSerializable branches can yield null, and a null
                        // keeps the current field value. The primitive branches always produce a
                        // value; for example, a Kotlin Int field is primitive int and reads
                        // getInt(name, 0).
                        if (null != data) {
                            // This allows writing private fields. Accessibility is switched back
                            // off after the write.
                            field.isAccessible = true
                            try {
                                field[obj] = data
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                            }
                            field.isAccessible = false
                        }
                    }
                }
            }
        }
    }
}
