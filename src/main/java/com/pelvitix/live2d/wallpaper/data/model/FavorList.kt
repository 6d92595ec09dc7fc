/*
 * Holds a list of strings, with no parceling support.
 */
package com.pelvitix.live2d.wallpaper.data.model

data class FavorList(
    val list: List<String>
)
