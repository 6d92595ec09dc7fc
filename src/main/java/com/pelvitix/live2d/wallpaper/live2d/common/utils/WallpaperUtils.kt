/*
 * Wraps Android's WallpaperManager to check for an active live wallpaper, set a static wallpaper
 * from a file or bitmap, open a wallpaper chooser and clear the wallpaper. Each call gets the
 * manager from the passed context, and nothing is stored between calls.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.utils

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object WallpaperUtils {

    fun isLiveWallpaperRunning(context: Context?, tagetPackageName: String): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(context)
        val wallpaperInfo = wallpaperManager.wallpaperInfo
        // wallpaperInfo is null while a static wallpaper is set, so that case returns false.
        return wallpaperInfo != null && wallpaperInfo.packageName == tagetPackageName
    }

    @Throws(IOException::class)
    fun setStaticWallpaper(context: Context, fileUrl: String) {
        val wallpaperManager = WallpaperManager.getInstance(context)
        val file = File(fileUrl)
        // A missing path or a directory is skipped silently.
        if (file.exists() && file.isFile) {
            // use closes the stream even if setStream throws, and the IOException still reaches
            // the caller.
            FileInputStream(file).use { stream ->
                HSdkLog.d("setStaticWallpaper file = " + file.path)
                wallpaperManager.setStream(stream)
            }
        }
    }

    @Throws(IOException::class)
    fun setStaticWallpaper(context: Context, bitmap: Bitmap) {
        val wallpaperManager = WallpaperManager.getInstance(context)
        wallpaperManager.setBitmap(bitmap)
    }

    fun launch(activity: Context) {
        val intent = Intent(Intent.ACTION_SET_WALLPAPER)
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择壁纸")
        activity.startActivity(chooserIntent)
    }

    fun clear(context: Context) {
        try {
            val wallpaperManager = WallpaperManager.getInstance(context)
            wallpaperManager.clear()
        } catch (e: IOException) {
            // A failed clear is only logged, never rethrown.
            e.printStackTrace()
        }
    }

}
