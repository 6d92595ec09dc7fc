/*
 * Checks four things. Registering the advert SDK sets the permission flag. A feed request with no
 * advert comes back through onError naming nativeFlowId. Both the SDK splash and the TapTap
 * splash, given no advert, start FlutterHomeActivity and finish.
 */
package com.pelvitix.live2d.wallpaper.advertise

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.flutter.FlutterHomeActivity
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Nothing in the app hosts a splash advert (the launcher hands on to the home page), so a plain
 * Activity stands as the splash host.
 */
@RunWith(RobolectricTestRunner::class)
class AdvertiseManagerTest : AppTest() {

    private val ads = AdvertiseManager.shared

    private fun assertHandsOnToFlutterHome(splash: Activity) {
        // Waits for the splash to finish before reading the next started activity, which should be
        // queued by then.
        waitFor { splash.isFinishing }
        assertEquals(FlutterHomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun registeredSdkAsksForFeedAdverts() {
        // Cleared first, so the assertion shows that register sets it.
        MyPreferenceUtil.PERMISSION_REQUESTED = false
        ads.register(RuntimeEnvironment.getApplication())
        assertTrue(MyPreferenceUtil.PERMISSION_REQUESTED)
        ads.startLoadNativeAd(Robolectric.buildActivity(Activity::class.java).setup().get())
        var answer: String? = null
        ads.loadFeedListAd(300f, 200f, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) { answer = "$code $message" }
        })
        // The error arrives asynchronously, so the main looper runs until the listener fires.
        waitFor { answer != null }
        // The message names nativeFlowId, showing the request used that code id.
        assertEquals("20001 no ad to show for code id ${AdvertiseManager.nativeFlowId}", answer)
    }

    @Test
    fun splashWithNoAdvertHandsOnToTheHome() {
        ads.register(RuntimeEnvironment.getApplication())
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        ads.loadSplashAd(splash)
        assertHandsOnToFlutterHome(splash)
    }

    @Test
    fun taptapSplashWithNoAdvertHandsOnToTheHome() {
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        // This path never calls register: initTapTapAdn alone sets up the TapTap splash.
        ads.initTapTapAdn(splash)
        ads.showTaptapSplashAd(splash)
        assertHandsOnToFlutterHome(splash)
    }
}
