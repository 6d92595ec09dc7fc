/*
 * Starts the splash activity with an empty apiUrl and a push payload extra. It checks that the
 * activity loads the initial config from the test server, which sets apiUrl and turns GIFT_DISPLAY
 * on. It also checks that the activity then starts HomePageActivity with the same payload.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.flash

import android.content.Intent
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.activity.homePage.HomePageActivity
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlashActivityTest : AppTest() {

    @Test
    fun startLoadsTheConfigAndHandsOnToTheHomePage() {
        // An empty apiUrl before the start means the server address asserted later must have been
        // set during startup.
        apiUrl = ""
        MyPreferenceUtil.GIFT_DISPLAY = false
        val intent = Intent(RuntimeEnvironment.getApplication(), FlashActivity::class.java).putExtra("uPushData", "{}")
        val flash = Robolectric.buildActivity(FlashActivity::class.java, intent).setup().get()
        waitFor { flash.isFinishing }
        assertEquals(server.baseUrl(), apiUrl)
        assertTrue(MyPreferenceUtil.GIFT_DISPLAY)
        assertTrue(server.requests().contains("GET /android/getInitialConf"))
        // nextStartedActivity also removes the intent from the shadow's queue of started
        // activities.
        val next = shadowOf(flash).nextStartedActivity
        assertEquals(HomePageActivity::class.java.name, next.component!!.className)
        assertEquals("{}", next.getStringExtra("uPushData"))
    }
}
