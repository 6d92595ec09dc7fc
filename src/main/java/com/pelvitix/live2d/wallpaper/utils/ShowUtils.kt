package com.pelvitix.live2d.wallpaper.utils

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.pelvitix.live2d.wallpaper.App

/**
 * Toasts and the one loading dialog of the app. Callable from any thread: the work is posted to
 * the main thread.
 */
object ShowUtils {

    private val handler = Handler(Looper.getMainLooper())
    private var loadingDialog: ProgressDialog? = null
    private var loadingMessage = ""
    private var dismissListener: DismissListener? = null

    @JvmStatic
    fun showToast(message: String) {
        handler.post { Toast.makeText(App.mContext, message, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    @JvmOverloads
    fun showLoadingUI(activity: Activity, message: String = "加载中...") {
        handler.post {
            loadingDialog?.dismiss()
            loadingMessage = message
            if (!activity.isFinishing) {
                loadingDialog = ProgressDialog(activity).apply {
                    setMessage(message)
                    setOnDismissListener { dismissListener?.onLoadingDismiss() }
                    show()
                }
            }
        }
    }

    /**
     * Shows the progress, in percent, after the message of the loading dialog.
     */
    @JvmStatic
    fun updateMessage(progress: String) {
        handler.post { loadingDialog?.setMessage("$loadingMessage $progress%") }
    }

    @JvmStatic
    fun hideLoadingUi() {
        handler.post {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Called each time the loading dialog is hidden, Back included.
     */
    @JvmStatic
    fun dismissListener(listener: DismissListener) {
        dismissListener = listener
    }
}
