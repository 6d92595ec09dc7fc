/*
 * Holds a list of names and a separate list of URL strings.
 */
package com.pelvitix.live2d.wallpaper.data.model

data class Live2DImage(val name: List<String>, val url: List<String>)
