/*
 * Fetches two raw response bodies as strings, a fixed-address initial configuration and the
 * getOpenPage endpoint under apiUrl, each inside withIO from a suspend function.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.flash

import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.data.network.Network
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.base.BaseRepository

class FlashRepo : BaseRepository() {
    suspend fun getConfig(): String {
        return withIO {
            // The !! throws if App.mContext is still null.
            Network.getInstance(App.mContext!!)
                .getResponse("https://app.example/android/getInitialConf")
                .string()
        }
    }
    suspend fun getADData() : String{
        return withIO {
            Network.getInstance(App.mContext!!)
                .getResponse("$apiUrl/getOpenPage")
                .string()
        }
    }
}
