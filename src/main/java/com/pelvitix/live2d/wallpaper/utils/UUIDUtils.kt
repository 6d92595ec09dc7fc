package com.pelvitix.live2d.wallpaper.utils

import android.content.Context
import java.io.File
import java.util.UUID

object UUIDUtils {

    object UniqueIDUtils {

        /**
         * The id of this install: made once, kept in DEVICE_UUID and returned unchanged from then
         * on, until the app's data is cleared.
         */
        @Synchronized
        fun getUniqueID(context: Context): String? {
            if (MyPreferenceUtil.DEVICE_UUID.isEmpty()) {
                MyPreferenceUtil.DEVICE_UUID = UUID.randomUUID().toString()
            }
            return MyPreferenceUtil.DEVICE_UUID
        }

        /**
         * Deletes the folder with everything in it. A path that is no folder is left alone.
         */
        fun deleteDirWihtFile(dir: File) {
            if (!dir.exists() || !dir.isDirectory) return
            dir.listFiles()?.forEach {
                if (it.isDirectory) deleteDirWihtFile(it) else it.delete()
            }
            dir.delete()
        }
    }
}
