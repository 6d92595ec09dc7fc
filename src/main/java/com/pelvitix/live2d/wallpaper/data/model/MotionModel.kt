/*
 * Names a motion file, with sound and text that default to empty.
 */
package com.pelvitix.live2d.wallpaper.data.model

data class MotionModel(val file: String, var sound: String = "", var say_text: String = "")
