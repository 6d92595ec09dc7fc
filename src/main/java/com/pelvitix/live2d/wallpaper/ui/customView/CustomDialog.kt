/*
 * Shows a caller-supplied bitmap in an inflated layout inside an AlertDialog tied to an owner
 * activity. Call showDialog rather than plain show: window attributes such as dim and the fixed dp
 * size only take effect once show has created the window.
 */
package com.pelvitix.live2d.wallpaper.ui.customView

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.DialogCustomBinding
import com.pelvitix.live2d.wallpaper.utils.dp

class CustomDialog(aty: Activity, bitmap: Bitmap, callback: (() -> Unit)?) :
    AlertDialog(aty, R.style.LoadingDialog) {
    init {
        val view = View.inflate(App.mContext, R.layout.dialog_custom, null)
        setView(view)
        val binding = DialogCustomBinding.bind(view)
        binding.ivBa.setImageBitmap(bitmap)
        setOwnerActivity(aty)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Dismissal is skipped when there is no owner activity or it has been destroyed, so dismissing
     * late does nothing.
     */
    override fun dismiss() {
        if (ownerActivity != null) {
            if (!ownerActivity!!.isDestroyed) {
                super.dismiss()
            }
        }
    }

    fun showDialog() {
        show()
        // Attributes are read after show(), because before that the window may not be set up; any
        // null leaves them unchanged.
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.dimAmount = 0.6f
        params?.width = 202.dp()
        params?.height = 400.dp()
        onWindowAttributesChanged(params)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }
}
