@file:JvmName("UrlsKt")

package com.pelvitix.live2d.wallpaper.data.network.api

/**
 * 请求基本地址
 */
var apiUrl: String = ""
