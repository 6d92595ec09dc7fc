package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment

/**
 * Package-level mutable values that start out empty.
 */
var path = ""

var apkPath = ""
