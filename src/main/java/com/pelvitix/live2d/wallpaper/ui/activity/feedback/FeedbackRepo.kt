/*
 * Posts user feedback to the backend inside withIO and returns the raw response body as a string.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.feedback

import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.data.network.Network
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.base.BaseRepository

class FeedbackRepo : BaseRepository() {

    suspend fun commitCallback(
        feedback: String, contact: String
    ) = withIO {
        // The feedback text goes under the key problem, and the contact under contentDetails.
        val map = HashMap<String, String>().also {
            it["problem"] = feedback
            it["contentDetails"] = contact
        }
        val url = apiUrl+"/android/userFeedBack"
        // App.mContext!! throws if the context was never set.
        Network.getInstance(App.mContext!!).postResponse(url, map).string()
    }
}
