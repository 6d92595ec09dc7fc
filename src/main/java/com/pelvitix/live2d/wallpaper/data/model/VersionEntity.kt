/*
 * Holds an APK path, a version code and an isFocus flag as one value.
 */
package com.pelvitix.live2d.wallpaper.data.model

data class VersionEntity(
    val apkPath: String,
    val isFocus: Boolean,
    val versionCode: Int
)
