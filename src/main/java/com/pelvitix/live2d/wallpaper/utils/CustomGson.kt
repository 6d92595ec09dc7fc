/*
 * Builds a Gson that reads primitive long and int fields through LongDefault0Adapter and
 * IntegerDefault0Adapter.
 */
package com.pelvitix.live2d.wallpaper.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object CustomGson {
    fun buildGson(): Gson {
        // Only the primitive types get these adapters, so boxed Long and Int fields keep Gson's
        // default handling.
        val gson = GsonBuilder()
            .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefault0Adapter())
            .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefault0Adapter())
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
            .create()
        return gson
    }
}
