/*
 * Callbacks a download reports to: progress, the finished file, or an error message.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.data.network.download

import java.io.File

interface DownLoadListener {
    fun onNext(downLoadInfo: DownLoadInfo?)
    fun onComplete(file: File?)
    fun onError(message: String?)
}
