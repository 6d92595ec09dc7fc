package com.pelvitix.live2d.wallpaper.ui.activity.flash

import com.pelvitix.live2d.wallpaper.TestServer
import com.pelvitix.live2d.wallpaper.TestServer.waitFor
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlashActivityTest {

    @Test
    fun startLoadsTheConfigFromTheServer() {
        val server = TestServer.server
        apiUrl = ""
        MyPreferenceUtil.GIFT_DISPLAY = false
        Robolectric.buildActivity(FlashActivity::class.java).setup()
        waitFor { apiUrl.isNotEmpty() }
        assertEquals(server.baseUrl(), apiUrl)
        assertTrue(MyPreferenceUtil.GIFT_DISPLAY)
        assertTrue(server.requests().contains("GET /android/getInitialConf"))
    }
}
