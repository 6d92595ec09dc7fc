/*
 * Callback pair: onNext reports a file string with an integer progress, and onComplete reports the
 * end.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.listener

interface ZipListener {
    fun onNext(file: String, progress: Int)
    fun onComplete()
}
