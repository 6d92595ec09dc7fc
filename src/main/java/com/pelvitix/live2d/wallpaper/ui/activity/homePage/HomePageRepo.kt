/*
 * Fetches version-check and startup-config data over the network for a home-page view model,
 * running each request inside withIO. Both methods suspend, take a shared Network instance built
 * from App.mContext, and read the response body as a string.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.homePage

import com.google.gson.Gson
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.data.model.VersionEntity
import com.pelvitix.live2d.wallpaper.data.network.Network
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.base.BaseRepository

class HomePageRepo : BaseRepository() {

    /**
     * Sends channel and versionCode as a map in a POST to apiUrl plus "/versions", then parses the
     * body into a VersionEntity with Gson. App.mContext must be set, or the !! throws.
     */
    suspend fun getVersionCode(channel: String, version: Int): VersionEntity {
        return withIO {
            var hashMap = HashMap<String, Any>().apply {
                put("channel", channel)
                put("versionCode", version)
            }
            val response = Network.getInstance(App.mContext!!).postResponse(apiUrl +"/versions",hashMap).string()
            Gson().fromJson(response, VersionEntity::class.java)
        }
    }
    /**
     * Returns the raw config body unparsed.
     */
    suspend fun getConfig(): String {
        return withIO {
            Network.getInstance(App.mContext!!).getResponse("https://config.example/android/getInitialConf").string()
        }
    }

}
