/*
 * Gson deserializer for Int that turns a value which cannot be parsed as a number into 0 instead
 * of failing.
 */
package com.pelvitix.live2d.wallpaper.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class IntegerDefault0Adapter : JsonDeserializer<Int> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Int? {
        return try {
            json!!.asInt
        } catch (e: NumberFormatException) {
            0
        }
    }
}
