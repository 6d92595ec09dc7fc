/*
 * Wraps a single flag that says whether sharing is needed.
 */
package com.pelvitix.live2d.wallpaper.data.model

data class SharePermissionEntry(val needShare: Boolean)
