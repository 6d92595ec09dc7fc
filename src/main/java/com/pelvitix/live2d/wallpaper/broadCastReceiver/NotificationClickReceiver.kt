package com.pelvitix.live2d.wallpaper.broadCastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment.apkPath
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment.path
import com.pelvitix.live2d.wallpaper.utils.getFileName
import com.pelvitix.live2d.wallpaper.utils.installAPK
import java.io.File

class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Log.i("TAG", "userClick:我被点击啦！！！ ")

        // The APK file is rebuilt from path and apkPath on every click; nothing is read
        // from the intent.
        val file = File("$path/${apkPath.getFileName(true)}")
        installAPK(file)
    }

}
