package com.pelvitix.live2d.wallpaper.data.network

/**
 * Compared with EndCause.toString(), so it must match the enum constant name exactly.
 */
const val completedStatus = "COMPLETED"
