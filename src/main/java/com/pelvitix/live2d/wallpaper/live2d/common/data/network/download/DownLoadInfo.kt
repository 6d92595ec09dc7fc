package com.pelvitix.live2d.wallpaper.live2d.common.data.network.download

/**
 * Progress of one download: bytes received so far out of the whole size, for the URL asked.
 */
class DownLoadInfo {
    var progress: Long = 0
    var totalContentSize: Long = 0
    var requestUrl: String? = null
}
