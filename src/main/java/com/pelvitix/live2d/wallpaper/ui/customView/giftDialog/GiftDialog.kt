/*
 * Asks the server for the user's exchange code off the main thread, then shows that code as this
 * dialog's message. The positive button passes the last loaded code to the callback. The request
 * runs in the activity's lifecycle scope, so it ends with the activity and never shows the dialog
 * on a destroyed one.
 */
package com.pelvitix.live2d.wallpaper.ui.customView.giftDialog

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.DataEntity
import com.pelvitix.live2d.wallpaper.data.network.Network
import com.pelvitix.live2d.wallpaper.data.network.api.Urls
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the signed-in user's skin gift code, as the server gives it (POST /getExchangeCode with
 * the user as udid); the button hands it to [callback]. A refused or failed request shows a toast.
 */
class GiftDialog(private val aty: AppCompatActivity, callback: (String) -> Unit) : AlertDialog(aty) {

    /**
     * This stays empty until a request succeeds, and the button reads it at click time, so it
     * hands on the code the dialog shows.
     */
    private var code = ""

    init {
        setTitle(R.string.skin_code)
        setButton(BUTTON_POSITIVE, aty.getString(R.string.copy_social_code)) { _, _ -> callback(code) }
        setOwnerActivity(aty)
    }

    fun showDialog() {
        aty.lifecycleScope.launch {
            val entity = runCatching {
                withContext(Dispatchers.IO) {
                    val body = Network.getInstance(aty)
                        .postResponse(apiUrl + Urls.POST_GET_EXCHANGE_CODE, mapOf("udid" to MyPreferenceUtil.OPEN_ID)).string()
                    Gson().fromJson(body, DataEntity::class.java)
                }
            }.getOrNull()
            // A thrown network or parse error leaves entity null, and null != 0, so any failure or
            // nonzero errcode ends here with a toast and no dialog.
            if (entity?.errcode != 0) {
                ShowUtils.showToast(aty.getString(R.string.loading_error))
                return@launch
            }
            code = entity.exchangecode
            setMessage(code)
            show()
        }
    }
}
