/*
 * Opens the home page as a signed-in user, switches to the favourites tab, and checks that its
 * list shows exactly the favourites the server returns for that user. The `all` extension walks
 * the view tree to find views by type, because the tabs and lists sit inside nested fragments.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.favoriteFragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.activity.homePage.HomePageActivity
import com.pelvitix.live2d.wallpaper.ui.adpter.WallpaperItemAdapter
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.allItemList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteFragmentTest : AppTest() {

    /**
     * Depth-first: the view itself comes first if it matches, then each child's matches in child
     * order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    @Test
    fun theFavouritesTabListsWhatTheServerHasForTheSignedInUser() {
        SPUtils.getInstance().clear(true)
        apiUrl = server.baseUrl()
        MyPreferenceUtil.GIFT_DISPLAY = false
        MyPreferenceUtil.IS_PUSH = false
        MyPreferenceUtil.OPEN_ID = "demo-user"
        // Emptied so the wait below holds only once the home page has loaded its items again.
        allItemList = arrayListOf()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val root = home.window.decorView
        waitFor { allItemList.isNotEmpty() }
        // Tab 5 of the first TabLayout found is the favourites tab.
        root.all(TabLayout::class.java)[0].getTabAt(5)!!.select()
        val lists = { root.all(RecyclerView::class.java).mapNotNull { (it.adapter as? WallpaperItemAdapter)?.data } }
        // Any list whose ids are exactly 101 and 301, in that order, passes.
        waitFor { lists().any { l -> l.map { it.id } == listOf("101", "301") } }
        // The favourites request must be sent with the signed-in OPEN_ID as its `udid`.
        assertEquals("demo-user", server.params("/getFavorList").last()["udid"])
    }
}
