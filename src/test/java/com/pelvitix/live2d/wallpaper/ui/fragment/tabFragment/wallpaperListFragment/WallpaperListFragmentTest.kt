/*
 * Robolectric test of recovering from a failed class-list load on the home page. While apiUrl
 * points at local port 1 an empty view must appear; after apiUrl points at the test server,
 * tapping that visible empty view must load again and leave a tab bar with four tabs.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.wallpaperListFragment

import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.activity.homePage.HomePageActivity
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WallpaperListFragmentTest : AppTest() {

    /**
     * Searches this view and every descendant for the id, depth first in child order; several
     * views can match, so callers choose among them by visibility.
     */
    private fun View.withId(id: Int): List<View> =
        (if (this.id == id) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).withId(id) } } ?: emptyList())

    @Test
    fun aFailedClassListShowsTheEmptyViewWhoseTapRetries() {
        SPUtils.getInstance().clear(true)
        apiUrl = "http://127.0.0.1:1"
        MyPreferenceUtil.GIFT_DISPLAY = false
        MyPreferenceUtil.IS_PUSH = false
        val root = Robolectric.buildActivity(HomePageActivity::class.java).setup().get().window.decorView
        waitFor { root.withId(R.id.v_empty).any { it.visibility == View.VISIBLE } }
        // Switched only after the empty view shows, so the retry started by the tap is the request
        // that reaches the server.
        apiUrl = server.baseUrl()
        root.withId(R.id.v_empty).first { it.visibility == View.VISIBLE }.performClick()
        waitFor { root.withId(R.id.tab_layout).any { (it as TabLayout).tabCount == 4 } }
    }
}
