/*
 * Callback that loadingDismissListener forwards loading-dismiss events from ShowUtils to.
 */
package com.pelvitix.live2d.wallpaper.ui.base

interface LoadingDismissListener {
    fun onLoadingDismiss()
}
