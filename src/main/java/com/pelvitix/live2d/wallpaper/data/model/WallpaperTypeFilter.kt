/*
 * Keeps four display titles and four tag strings that pair up by array index.
 */
package com.pelvitix.live2d.wallpaper.data.model

object WallpaperTypeFilter {
    var titles = arrayOf("全部","婚纱","睡衣","泳衣")
    var tags = arrayOf("none", "marry", "pajamas", "swimsuit")
}
