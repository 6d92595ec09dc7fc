/*
 * Bundles an integer event code with optional text and an optional Model payload; only the code
 * must be given.
 */
package com.pelvitix.live2d.wallpaper.data.model

/**
 * type is a plain Int, so nothing limits it to the codes below; msg defaults to empty and data to
 * null.
 */
data class Message(val msg: String = "", val type: Int, val data: Model? = null) {
    /**
     * The codes run from 0 to 17, one value each.
     */
    companion object {
        const val HIDE_BOTTOM_VIEW = 0
        const val SHOW_BOTTOM_VIEW = 1
        const val FULL_SCREEN = 2
        const val NOT_FULL_SCREEN = 3
        const val NETWORK_AVAILABLE = 4 // 网络可用
        const val NETWORK_UNAVAILABLE = 5 // 网络不可用
        const val NETWORK_TYPE_CHANGED = 6 // 网络变更
        const val ON_TOUCH = 7 // 触摸
        const val HIDE_TOP_BOTTOM_VIEW = 8
        const val SHOW_TOP_BOTTOM_VIEW = 9
        const val IMAGE_NAV = 10
        const val LIVE2D_PREVIEW = 11
        const val STATIC_WALLPAPER = 12
        const val WALLPAPER_RUNNING = 13
        const val EMPTY_LIST = 14
        const val SHOW_MYFAVOR = 15
        const val AGREE_PRIVACY = 16  // 同意隐私协议
        const val DISAGREE_PRIVACY = 17  // 不同意隐私协议
    }
}
