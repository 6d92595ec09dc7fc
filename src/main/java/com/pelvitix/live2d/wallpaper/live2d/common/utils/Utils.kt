/*
 * String and package helpers: a JSON validity check and the app's version code.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.utils

import android.content.Context
import android.os.Build
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun String.isJson(): Boolean {
    return try {
        // Picks the parser by the first non-blank character. " [1]" parses as a JSONArray and
        // returns true, while "abc" fails as a JSONObject and returns false.
        if (this.trimStart().startsWith("[")) {
            JSONArray(this)
        } else {
            JSONObject(this)
        }
        true
    } catch (e: JSONException) {
        false
    }
}

fun getAppVersion(context: Context): Long {
    // Below API 28 the int versionCode is widened to Long, and from P on longVersionCode is read.
    // Any lookup failure falls through to 0.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        val pm = context.packageManager
        try {
            val pi = pm.getPackageInfo(context.packageName, 0)
            return pi.versionCode.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } else {
        val pm = context.packageManager
        try {
            val pi = pm.getPackageInfo(context.packageName, 0)
            return pi.longVersionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return 0
}
