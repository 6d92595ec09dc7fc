package com.pelvitix.live2d.wallpaper.ui.fragment.home.live2DPreview

/**
 * Package-level flag; as a val it stays false for the whole run.
 */
val debugMode=false
