package com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList

/**
 * One flag for the whole process, shared by every caller; it starts false.
 */
var isLoadingLive2d = false
