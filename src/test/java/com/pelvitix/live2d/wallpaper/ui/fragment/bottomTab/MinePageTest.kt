/*
 * Opens the home page on its mine page and checks where that page's rows lead. The
 * `homeOnTheMinePage` helper fixes the server and preferences, builds the activity, and navigates
 * its NavHostFragment to the `MinePage` destination. It then waits until that page is primary and
 * its views exist. The test clicks rows, reads the started intent and the dialog, then posts an
 * EventBus message and presses back to check that the favourites screen comes and goes.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.bottomTab

import android.content.Intent
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Message
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.activity.homePage.HomePageActivity
import com.pelvitix.live2d.wallpaper.ui.customView.PrivacyDialog
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.favoriteFragment.FavoriteFragment
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home page showing its second page, the mine page (the bottom bar that would open it is hidden). */
internal fun AppTest.homeOnTheMinePage(): Pair<HomePageActivity, NavHostFragment> {
    // These globals are fixed before the activity is built, so every run starts from the same
    // settings.
    apiUrl = AppTest.server.baseUrl()
    MyPreferenceUtil.GIFT_DISPLAY = false
    MyPreferenceUtil.IS_PUSH = false
    val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    val host = home.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
    // The destination is found by its class name. Every destination is cast to
    // `FragmentNavigator.Destination`, so any other kind of destination in the graph would throw
    // here.
    host.navController.navigate(host.navController.graph.first { (it as FragmentNavigator.Destination).className == MinePage::class.java.name }.id)
    // Navigation finishes asynchronously, so this waits for the page to become primary and for one
    // of its views to be present.
    waitFor { host.childFragmentManager.primaryNavigationFragment is MinePage && home.findViewById<android.view.View>(R.id.img_horcrux) != null }
    return home to host
}

@RunWith(RobolectricTestRunner::class)
class MinePageTest : AppTest() {

    @Test
    fun theMinePageOpensTheSisterGameAndThePrivacyPolicy() {
        val (home, host) = homeOnTheMinePage()
        home.findViewById<android.view.View>(R.id.img_myfavor)!!.performClick()
        home.findViewById<android.view.View>(R.id.img_horcrux)!!.performClick()
        // Only the sister-game row is expected to start an activity here: an ACTION_VIEW on the
        // portal address.
        val open = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://www.portal-site.example", open.dataString)
        home.findViewById<android.view.View>(R.id.img_privacy)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyDialog && ShadowDialog.getLatestDialog().isShowing)

        // the favourites message shows the favourites in the tabs' place until back
        EventBus.getDefault().post(Message(type = Message.SHOW_MYFAVOR))
        // The favourites fragment is added to the activity's own manager, outside the nav host,
        // and it must reach resumed.
        waitFor { home.supportFragmentManager.fragments.any { it is FavoriteFragment && it.isResumed } }
        home.onBackPressedDispatcher.onBackPressed()
        // Back removes it again and brings the nav host back to resumed.
        waitFor { home.supportFragmentManager.fragments.none { it is FavoriteFragment } && host.isResumed }
    }
}
