/*
 * Defines the callback that reports loading progress as a LoadMessage, which carries one of six
 * status codes, optional text and an optional action.
 */
package com.pelvitix.live2d.wallpaper.ui.listener

interface LoadListener {

    companion object {
        const val LOAD_ING = 1
        const val LOAD_FINISH = 2
        const val LOAD_ERROR = 3
        const val LOAD_MORE_ING = 4
        const val LOAD_MORE_FINISH = 5
        const val LOAD_MORE_ERROR = 6
    }

    fun loadCallback(loadMessage: LoadMessage)

    data class LoadMessage(
        var status: Int = LOAD_ING,
        var message: String? = "",
        var block: (() -> Unit)? = null
    )
}
