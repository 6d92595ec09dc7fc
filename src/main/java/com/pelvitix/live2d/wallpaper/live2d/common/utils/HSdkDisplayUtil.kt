package com.pelvitix.live2d.wallpaper.live2d.common.utils

import android.content.Context

object HSdkDisplayUtil {

    /** Width of the display in px. */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Height of the display in px, without the bars the system keeps for itself. */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
