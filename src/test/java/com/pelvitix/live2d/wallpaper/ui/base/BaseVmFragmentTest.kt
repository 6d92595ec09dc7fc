/*
 * Checks two ways a fragment on the home page reloads. A connectivity broadcast going from
 * disconnected to connected must make the shown list fetch adverts again. Popping back from the
 * mine page must bring the home page's views back.
 */
package com.pelvitix.live2d.wallpaper.ui.base

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.activity.homePage.HomePageActivity
import com.pelvitix.live2d.wallpaper.ui.activity.intelligence.IntelligenceActivity
import com.pelvitix.live2d.wallpaper.ui.fragment.bottomTab.homeOnTheMinePage
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class BaseVmFragmentTest : AppTest() {

    /**
     * Sets the shadow ConnectivityManager's active network to a mobile network in the given state,
     * then sends the connectivity broadcast so that registered receivers react.
     */
    private fun network(connected: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_MOBILE, 0, true, connected))
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    @Test
    fun theShownListReloadsWhenTheNetworkComesBack() {
        SPUtils.getInstance().clear(true)
        apiUrl = server.baseUrl()
        MyPreferenceUtil.GIFT_DISPLAY = false
        MyPreferenceUtil.IS_PUSH = false
        Robolectric.buildActivity(HomePageActivity::class.java).setup()
        // Advert fetches serve as the signal that the shown list has loaded.
        val adverts = { server.requests().count { it == "GET /advertise/all" } }
        waitFor { adverts() > 0 }
        // Waits until the request count stays the same across 300 ms, so late startup requests are
        // not mistaken for the reload.
        waitFor { server.requests().size.let { n -> Thread.sleep(300); server.requests().size == n } }
        val before = adverts()
        // Going offline first gives the receiver a change back to connected to react to.
        network(false)
        network(true)
        waitFor { adverts() > before }
    }

    @Test
    fun theHomePageIsShownAgainOnComingBackFromTheMinePage() {
        val (home, host) = homeOnTheMinePage()
        host.navController.popBackStack()
        // img_horcrux is expected only on the mine page, so its absence shows the home page is
        // back before ic_robot is tapped.
        waitFor { home.findViewById<View>(R.id.img_horcrux) == null }
        home.findViewById<View>(R.id.ic_robot)!!.performClick()
        assertEquals(IntelligenceActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
