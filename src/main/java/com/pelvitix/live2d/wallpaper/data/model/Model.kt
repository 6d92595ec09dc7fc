/*
 * Serializable base whose id defaults to the creation time in milliseconds, as text.
 */
package com.pelvitix.live2d.wallpaper.data.model

import java.io.Serializable

abstract class Model(
        val modelId: String = System.currentTimeMillis().toString(),
        open var dataTypes: Int = -1
) : Serializable
