/*
 * Handles push broadcasts by only logging their data and channel extras under the TAPTAP_PUSH tag.
 */
package com.pelvitix.live2d.wallpaper.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class CustomReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        // A missing extra gives null here, and String.format writes it as "null".
        var msg = intent.getStringExtra("com.avoscloud.Data")
        var channel = intent.getStringExtra("com.avoscloud.Channel")
        Log.d("TAPTAP_PUSH", String.format("message=%s, channel=%s", msg, channel))
    }
}
