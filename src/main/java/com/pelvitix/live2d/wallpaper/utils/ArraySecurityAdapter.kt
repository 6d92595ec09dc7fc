/*
 * Turns a JSON value into a List, but returns an empty list instead of failing when the value is
 * not a JSON array.
 */
package com.pelvitix.live2d.wallpaper.utils

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Collections

class ArraySecurityAdapter : JsonDeserializer<List<*>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<*> {
        if (json.isJsonArray) {
            // A fresh Gson without this adapter parses the array, so the call never loops back
            // into this method.
            return Gson().fromJson(json, typeOfT);
        }
        return Collections.emptyList<Any>()
    }

}
