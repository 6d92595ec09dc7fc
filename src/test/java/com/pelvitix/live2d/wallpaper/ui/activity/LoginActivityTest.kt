/*
 * Walks the gift button on the home screen through sign-in and sign-out. Signed out, a tap on the
 * gift starts LoginActivity. Once its login button has finished that activity, OPEN_ID equals the
 * current profile's openid, and after a pause and resume the same tap opens a GiftDialog instead.
 * The favourites tab then asks for getFavorList with that id. The More tab's login row signs out,
 * clearing OPEN_ID and the profile, so the gift leads to sign-in again.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.FragmentManager
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.activity.homePage.HomePageActivity
import com.pelvitix.live2d.wallpaper.ui.customView.giftDialog.GiftDialog
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment.MoreFragment
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.taptap.sdk.TapLoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTest() {

    /**
     * Collects fragments at every depth, each parent before its children, so a fragment nested
     * under others is still found.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun theGiftGateSendsToSignInLetsTheSignedInUserThroughAndSigningOutClosesItAgain() {
        // API calls go to the test server, whose recorded parameters are checked below.
        apiUrl = server.baseUrl()
        MyPreferenceUtil.GIFT_DISPLAY = true
        MyPreferenceUtil.OPEN_ID = ""
        val controller = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        val home = controller.get()
        // The gift button is found as the last ImageView placed directly in the window's decor
        // view, outside the content layout.
        val gift = (home.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map(d::getChildAt).last { it is ImageView } }
        gift.performClick()
        val toLogin = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        login.requireViewById<View>(R.id.btn_login).performClick()
        waitFor { login.isFinishing }
        val openId = MyPreferenceUtil.OPEN_ID
        assertEquals(TapLoginHelper.getCurrentProfile().openid, openId)
        // Pause and resume run the home screen's lifecycle again with the new OPEN_ID before the
        // second tap, which then starts no activity.
        controller.pause().resume()
        gift.performClick()
        assertNull(shadowOf(home).nextStartedActivity)
        waitFor { ShadowDialog.getShownDialogs().lastOrNull() is GiftDialog }
        // the favourites tab now asks for the signed-in user's favourites
        val tabs = home.requireViewById<TabLayout>(R.id.tab_layout)
        // The favourites tab is the second from the end and the More tab the last.
        tabs.getTabAt(tabs.tabCount - 2)!!.select()
        // The favourites request carries the signed-in openid as its udid parameter.
        waitFor { server.params("/getFavorList").any { it["udid"] == openId } }
        tabs.getTabAt(tabs.tabCount - 1)!!.select()

        // signing out on the More tab
        waitFor { home.supportFragmentManager.all().any { it is MoreFragment && it.view != null } }
        val more = home.supportFragmentManager.all().first { it is MoreFragment }.requireView()
        waitFor { more.requireViewById<TextView>(R.id.tv_login).text == home.getString(R.string.logout) }
        more.requireViewById<View>(R.id.v_login).performClick()
        // Tapping the login row while signed in clears OPEN_ID and the profile at once, with no
        // wait.
        assertEquals("", MyPreferenceUtil.OPEN_ID)
        assertNull(TapLoginHelper.getCurrentProfile())
        assertEquals(home.getString(R.string.login), more.requireViewById<TextView>(R.id.tv_login).text)
        gift.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
