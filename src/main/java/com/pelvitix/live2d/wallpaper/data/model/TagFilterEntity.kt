/*
 * Pairs a class title with its class id, both as strings.
 */
package com.pelvitix.live2d.wallpaper.data.model

data class TagFilterEntity(val classTitle: String, val classid: String)
