package com.pelvitix.live2d.wallpaper.advertise

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Screen sizes and unit conversions for sizing the splash ads.
 */
object UIUtils {

    @JvmStatic
    fun getScreenWidthDp(context: Context): Float {
        val metrics = context.resources.displayMetrics
        return metrics.widthPixels / metrics.density
    }

    @JvmStatic
    fun getScreenWidthInPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * The whole height of the display, status bar and navigation bar included.
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    /**
     * The height the app may draw in, without the system bars.
     */
    @JvmStatic
    fun getScreenHeightInPx(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun px2dip(context: Context, pxValue: Float): Int =
        (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
