/*
 * Builds property delegates that read and write MyPreferenceUtil's preferences keyed by the
 * property's name, so renaming a property loses its stored value. Each factory pairs a typed
 * getter, which returns the default for an absent key, with the matching Editor put. Writes use
 * apply: later reads see them at once, while the disk write happens in the background.
 */
package com.pelvitix.live2d.wallpaper.utils

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Properties of MyPreferenceUtil kept in its preferences, each under its property name.
 */
object SharedPreferenceDelegates {

    fun boolean(default: Boolean = false) =
        delegate(default, { key -> getBoolean(key, default) }, SharedPreferences.Editor::putBoolean)

    fun int(default: Int = 0) =
        delegate(default, { key -> getInt(key, default) }, SharedPreferences.Editor::putInt)

    /**
     * getString may return null, so a null falls back to the default as well.
     */
    fun string(default: String = "") =
        delegate(default, { key -> getString(key, default) ?: default }, SharedPreferences.Editor::putString)

    fun stringSet(default: Set<String> = emptySet()) =
        delegate(default, { key -> getStringSet(key, default) ?: default }, SharedPreferences.Editor::putStringSet)

    private fun <T> delegate(
        default: T,
        get: SharedPreferences.(String) -> T,
        put: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
    ) = object : ReadWriteProperty<MyPreferenceUtil, T> {
        override fun getValue(thisRef: MyPreferenceUtil, property: KProperty<*>): T =
            thisRef.preferences.get(property.name)

        override fun setValue(thisRef: MyPreferenceUtil, property: KProperty<*>, value: T) =
            thisRef.preferences.edit().put(property.name, value).apply()
    }
}
