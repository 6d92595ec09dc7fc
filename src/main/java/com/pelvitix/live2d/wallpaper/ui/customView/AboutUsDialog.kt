/*
 * Shows a fixed-size about dialog for an activity. The constructor inflates the layout and wires
 * two buttons, and both end in dismiss. Use showDialog rather than show, because it applies dim,
 * size and input flags only once the window exists. dismiss is skipped once the owning activity is
 * destroyed or was never set.
 */
package com.pelvitix.live2d.wallpaper.ui.customView

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.DialogAboutUsBinding
import com.pelvitix.live2d.wallpaper.utils.dp

class AboutUsDialog(
    aty: Activity,
    callback: (() -> Unit)?
) : AlertDialog(aty, R.style.LoadingDialog) {

    init {
        val root = View.inflate(App.mContext, R.layout.dialog_about_us, null)
        setView(root)
        val binding = DialogAboutUsBinding.bind(root)
        binding.button.setOnClickListener {
            // The callback runs before dismissal, so it still sees the dialog showing.
            callback?.invoke()
            dismiss()
        }
        binding.include3.ivClose.setOnClickListener {
            dismiss()
        }
        setOwnerActivity(aty)
        setCanceledOnTouchOutside(false)
    }


    override fun dismiss() {
        if (ownerActivity != null && !ownerActivity!!.isDestroyed) {
            super.dismiss()
        }
    }


    fun showDialog() {
        super.show()
        window?.attributes?.dimAmount = 0.6f
        window?.attributes?.height = 375.dp()
        window?.attributes?.width = 277.dp()
        // Pushes the edited attributes to the already shown window, since changing the object
        // alone does not relayout it.
        onWindowAttributesChanged(window?.attributes)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

}
