/*
 * Lays one ImageView, 56 dp square, directly on the activity's decor view, centred on its right
 * edge, and takes it off again; callers reach the view and its click listener through this class.
 */
package com.pelvitix.live2d.wallpaper.ui.customView

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.pelvitix.live2d.wallpaper.utils.dp

/**
 * A small round button floating over the activity's window, at its right edge.
 */
class FloatView(private val activity: Activity) {
    private val imageView = ImageView(activity)

    fun getImageView(): ImageView = imageView

    /**
     * Call this once per dismissFloatView, because addView throws for a view that still has a
     * parent.
     */
    fun showFloat() {
        val size = 56.dp()
        val params = FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL)
        (activity.window.decorView as ViewGroup).addView(imageView, params)
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        imageView.setOnClickListener(listener)
    }

    fun dismissFloatView() {
        (imageView.parent as? ViewGroup)?.removeView(imageView)
    }
}
