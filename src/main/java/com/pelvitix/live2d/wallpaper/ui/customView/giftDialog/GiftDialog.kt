package com.pelvitix.live2d.wallpaper.ui.customView.giftDialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil

/**
 * Shows the signed-in user's code (OPEN_ID) for the skin gift; the button hands it to [callback].
 */
class GiftDialog(aty: Activity, callback: (String) -> Unit) : AlertDialog(aty) {

    init {
        val code = MyPreferenceUtil.OPEN_ID
        setTitle(R.string.skin_code)
        setMessage(code)
        setButton(BUTTON_POSITIVE, aty.getString(R.string.copy_social_code)) { _, _ -> callback(code) }
        setOwnerActivity(aty)
    }

    fun showDialog() {
        show()
    }
}
