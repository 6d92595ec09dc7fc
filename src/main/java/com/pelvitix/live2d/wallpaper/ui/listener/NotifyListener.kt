/*
 * Declares one callback that is handed a Message.
 */
package com.pelvitix.live2d.wallpaper.ui.listener

import com.pelvitix.live2d.wallpaper.data.model.Message

interface NotifyListener {
    fun notify(msg: Message)
}
