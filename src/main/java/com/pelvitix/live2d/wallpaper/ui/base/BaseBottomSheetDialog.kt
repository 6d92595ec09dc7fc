/*
 * Base for bottom-sheet dialog fragments that open fully expanded at 70% of the display height
 * under a shared theme. onAttach keeps the host when it is a FragmentActivity, and onStart finds
 * the sheet's container view, sets its height and expands its behavior.
 */
package com.pelvitix.live2d.wallpaper.ui.base

import android.content.Context
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    protected var fragmentActivity: FragmentActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity) {
            fragmentActivity = context
        }
    }

    private var bottomSheet: FrameLayout? = null
    private var behavior: BottomSheetBehavior<FrameLayout>? = null


    override fun onStart() {
        super.onStart()
        // The nullable cast and the checks let onStart skip all sizing when there is no dialog or
        // delegate.
        val sheetDialog = dialog as BottomSheetDialog?
        val delegate = sheetDialog?.delegate
        bottomSheet =
            if (sheetDialog == null || delegate == null) null else delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            // Size the sheet to the configured height and open it fully expanded
            val lp = bottomSheet!!.layoutParams as CoordinatorLayout.LayoutParams
            lp.height = getHeight()
            bottomSheet!!.layoutParams = lp
            behavior = BottomSheetBehavior.from(bottomSheet!!)
            if (behavior != null) {
                // With the peek height equal to the sheet height, the collapsed state shows the
                // same height as the expanded one.
                behavior!!.peekHeight = getHeight()
            }
            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun getTheme(): Int {
        return com.pelvitix.live2d.wallpaper.R.style.sheet_dialog_style
    }

    protected fun getHeight(): Int {
        val displayMetrics = resources.displayMetrics
        // For example, a 2000-pixel-tall display gives 1400 pixels, and toInt drops any fraction.
        return (displayMetrics.heightPixels * 0.7).toInt()
    }

}
