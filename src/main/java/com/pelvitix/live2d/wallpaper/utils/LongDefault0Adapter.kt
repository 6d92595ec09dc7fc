package com.pelvitix.live2d.wallpaper.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class LongDefault0Adapter : JsonDeserializer<Long> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Long? {
        // A value that is no number, such as "" or "abc", gives 0.
        return try {
            json!!.asLong
        } catch (e: NumberFormatException) {
            0L
        }
    }
}
