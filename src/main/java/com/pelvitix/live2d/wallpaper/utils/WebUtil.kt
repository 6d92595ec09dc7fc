package com.pelvitix.live2d.wallpaper.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object WebUtil {

    /**
     * Opens the url in the browser. A context that is no Activity starts it in a new task.
     */
    fun openExplorer(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
