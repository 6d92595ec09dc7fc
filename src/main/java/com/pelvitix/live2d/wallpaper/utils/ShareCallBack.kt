package com.pelvitix.live2d.wallpaper.utils

/**
 * Takes the result the share dialog hands back: channel is the one picked, status 1 success,
 * 2 failure, 3 cancel. The channel itself shows its toast; this reports the outcome.
 */
class ShareCallBack {

    fun onShareCallback(channel: Int, status: Int) {
        ThinkingAnalyticsUtil().thinkingTrackEvent(
            "ShareResult", mapOf("channel" to channel, "status" to status)
        )
    }
}
