/*
 * Callback for reacting when a loading display is dismissed.
 */
package com.pelvitix.live2d.wallpaper.utils

interface DismissListener {
    fun onLoadingDismiss()
}
