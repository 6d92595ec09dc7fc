/*
 * Holds two mutable three-element string arrays: display titles and matching tag keys.
 */
package com.pelvitix.live2d.wallpaper.data.model

object Filter {
    var titles: Array<String> = arrayOf("壁纸列表", "我的喜欢", "更多")

    var tags: Array<String> = arrayOf("wallPaperList", "favorite", "more")
}
