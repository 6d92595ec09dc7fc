package com.pelvitix.live2d.wallpaper.ui.customView

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.pelvitix.live2d.wallpaper.R

/**
 * The guide to setting a live wallpaper; the callback runs when its button closes it.
 */
class HelpDialog(aty: Activity, callback: () -> Unit) : AlertDialog(aty) {
    init {
        setTitle(R.string.help_title)
        setMessage(aty.getString(R.string.help_text) + "\n" + aty.getString(R.string.help_content))
        setButton(BUTTON_POSITIVE, aty.getString(R.string.confirm)) { _, _ -> callback() }
    }

    fun showDialog() {
        show()
    }
}
