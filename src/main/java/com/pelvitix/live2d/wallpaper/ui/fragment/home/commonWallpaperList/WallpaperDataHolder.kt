/*
 * Keeps one process-wide, lazily created wallpaper list in shared that callers can read or
 * replace.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList

import com.pelvitix.live2d.wallpaper.data.model.Live2DItem

class WallpaperDataHolder(var wallpaperList: ArrayList<Live2DItem> = ArrayList()) {

    companion object {
        val shared: WallpaperDataHolder by lazy {
            WallpaperDataHolder()
        }
    }
}
