package com.pelvitix.live2d.wallpaper.utils

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that ignores a click coming within interval ms of the last one it passed
 * on, so a double tap opens one dialog, not two.
 */
fun View.clickNoRepeat(interval: Long = 500, onClick: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == null || now - lastClick!! >= interval) {
            lastClick = now
            onClick(it)
        }
    }
}
