/*
 * Turns one JSON object into a Live2DItem by reading named keys in the constructor's fixed order.
 * The live2d value is checked once for array form and decoded into a string list through the Gson
 * context. That same check later picks between the joined list and the plain string, so both steps
 * must agree on the value's shape.
 */
package com.pelvitix.live2d.wallpaper.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem

import java.lang.reflect.Type
import java.util.Collections

/**
 * Builds a Live2DItem field by field. Each key read below must be present as a JSON primitive,
 * but "live2d", which may also be an array of model names: it becomes the text "['a','b']".
 */
class Live2DItemDeserializer : JsonDeserializer<Live2DItem> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Live2DItem {
        val jsonObject = json.asJsonObject
        val jsonArray = jsonObject["live2d"]
        var list: List<String> = Collections.emptyList()
        if (jsonArray.isJsonArray) {
            val arr = jsonArray.asJsonArray
            // The anonymous TypeToken keeps the generic List<String> type, so Gson decodes each
            // element as a String.
            list = context.deserialize(
                arr,
                object : TypeToken<List<String>?>() {}.type
            )
        }
        return with(jsonObject) {
            Live2DItem(
                getAsJsonPrimitive("id").asString,
                getAsJsonPrimitive("img").asString,
                if (jsonArray.isJsonArray) list.joinToString(",", "[", "]") { "'$it'" }
                else getAsJsonPrimitive("live2d").asString,
                getAsJsonPrimitive("downloadurl").asString,
                getAsJsonPrimitive("imgurl").asString,
                getAsJsonPrimitive("videourl").asString,
                "",
                getAsJsonPrimitive("file").asString,
                getAsJsonPrimitive("localVideoUrl").asString,
                getAsJsonPrimitive("rolename").asString,
                getAsJsonPrimitive("needShare").asString,
                getAsJsonPrimitive("tag").asString,
                getAsJsonPrimitive("author").asString,
                getAsJsonPrimitive("jump").asString,
                getAsJsonPrimitive("sound").asString,
                getAsJsonPrimitive("soundurl").asString,
                getAsJsonPrimitive("ip").asString,
                getAsJsonPrimitive("favoriteCount").asInt,
                getAsJsonPrimitive("starttime").asString
            )
        }
    }
}
