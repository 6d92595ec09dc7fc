/*
 * Update prompt with two button modes. In normal mode it shows enter and exit buttons. With
 * isFocus true only the focus button shows and outside touches no longer cancel. Pressing enter or
 * focus hides the pressed controls, reveals the progress bar and invokes the callback, after which
 * setProgress moves the bar. The close icon dismisses in both modes.
 */
package com.pelvitix.live2d.wallpaper.ui.customView

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.DialogCustomBinding
import com.pelvitix.live2d.wallpaper.utils.dp

class CheckVersionDialog(context: Context, isFocus: Boolean, callback: (() -> Unit)?) :
    AlertDialog(context, R.style.LoadingDialog) {
    /**
     * Kept as a field so setProgress can still reach the progress bar after construction.
     */
    var binding: DialogCustomBinding? = null

    init {
        val root = View.inflate(App.mContext, R.layout.dialog_custom, null)
        setView(root)
        val binding = DialogCustomBinding.bind(root)
        this.binding = binding
        binding.btnEnter.setOnClickListener {
            this.binding?.pbProgress?.visibility = View.VISIBLE
            this.binding?.btnEnter?.visibility = View.GONE
            this.binding?.btnExit?.visibility = View.GONE
            // Enter changes the UI before calling back, whereas focus calls back first.
            callback?.invoke()
        }
        this.binding?.include3?.ivClose?.setOnClickListener {
            dismiss()
        }
        binding.btnExit.setOnClickListener {
            dismiss()
        }

        binding.btnFocus.setOnClickListener {
            callback?.invoke()
            this.binding?.pbProgress?.visibility = View.VISIBLE
            this.binding?.btnFocus?.visibility = View.GONE
        }

        // Focus mode leaves no exit button, though the close icon is still wired to dismiss.
        if (isFocus) {
            this.binding?.btnEnter?.visibility = View.GONE
            this.binding?.btnExit?.visibility = View.GONE
            this.binding?.btnFocus?.visibility = View.VISIBLE
        }
        // Only outside touches are blocked; back-key cancel is left unchanged.
        setCanceledOnTouchOutside(!isFocus)

    }


    override fun dismiss() {
        super.dismiss()
    }


    fun setProgress(progress: Int) {
        //如果是android 7及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The animated setProgress overload needs API 24, so below Android 7 the bar does not
            // move at all.
            binding?.pbProgress?.setProgress(progress, true)
        }
    }

    fun showDialog() {
        super.show()
        window?.attributes?.dimAmount = 0.6f
        window?.attributes?.height = 300.dp()
        window?.attributes?.width = 277.dp()
        onWindowAttributesChanged(window?.attributes)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

}
