/*
 * Sends named events to the ThinkingAnalytics SDK instance for APP_ID and SERVER_URL, looked up
 * from the app context on each call; the map becomes the event's JSON properties.
 */
package com.pelvitix.live2d.wallpaper.utils

import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.pelvitix.live2d.wallpaper.App
import org.json.JSONObject

class ThinkingAnalyticsUtil {

    companion object {
        const val APP_ID = "YOUR_THINKING_APP_ID"
        const val SERVER_URL = "https://analytics.example"
    }

    /**
     * Sends the event with the map's entries as its properties.
     */
    fun thinkingTrackEvent(name: String, map: Map<String, Any?>) {
        ThinkingAnalyticsSDK.sharedInstance(App.mContext, APP_ID, SERVER_URL)
            .track(name, JSONObject(map))
    }
}
