/*
 * Shows a fixed-size, dimmed confirm-or-cancel dialog with a tappable "never show" checkmark.
 * Either button passes the choice and the checkmark state to the optional callback, then closes
 * the dialog. Callers build the dialog and then call showDialog, which shows the window before it
 * sets the size and dim.
 */
package com.pelvitix.live2d.wallpaper.ui.customView

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.DialogSetWallpaperAudioBinding
import com.pelvitix.live2d.wallpaper.utils.dp

class SetWallpaperAudioDialog(aty: Activity, callback: ((Boolean, Boolean) -> Unit)?) :
    AlertDialog(aty, R.style.LoadingDialog) {
    init {
        var view = View.inflate(App.mContext, R.layout.dialog_set_wallpaper_audio, null)
        setView(view)
        val binding = DialogSetWallpaperAudioBinding.bind(view)
        binding.btnCancel.setOnClickListener {
            // The second argument is true exactly when the checkmark is visible, so the view's
            // visibility is the only record of the checkbox state.
            callback?.invoke(false, binding.ivNeverShowCheck.isVisible)
            this.dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            callback?.invoke(true, binding.ivNeverShowCheck.isVisible)
            this.dismiss()
        }
        // The icon and its text label both flip the checkmark between gone and visible.
        binding.ivNeverShow.setOnClickListener {
            if (binding.ivNeverShowCheck.isGone) {
                binding.ivNeverShowCheck.isVisible = true
            } else {
                binding.ivNeverShowCheck.isVisible = false
            }
        }
        binding.tvNeverText.setOnClickListener {
            if (binding.ivNeverShowCheck.isGone) {
                binding.ivNeverShowCheck.isVisible = true
            } else {
                binding.ivNeverShowCheck.isVisible = false
            }
        }

        // dismiss checks ownerActivity, so without this line the buttons would never close the
        // dialog.
        setOwnerActivity(aty)
        setCanceledOnTouchOutside(false)
    }


    override fun dismiss() {
        // Closing is skipped when no owner is set or the owner activity is already destroyed.
        if (this.ownerActivity != null && !this.ownerActivity!!.isDestroyed) {
            super.dismiss()
        }
    }


    fun showDialog() {
        super.show()
        val window = this.window
        val attributes = window?.attributes
        if (attributes != null) {
            attributes.dimAmount = 0.6f
            attributes.height = 290.dp()
            attributes.width = 277.dp()
        }
        this.onWindowAttributesChanged(attributes)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

}
