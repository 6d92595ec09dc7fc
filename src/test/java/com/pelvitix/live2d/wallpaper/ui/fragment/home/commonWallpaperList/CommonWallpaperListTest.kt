/*
 * Checks CommonWallpaperList on its own inside a plain AppCompatActivity, for the "latest"/"all"
 * grid. `freshState` clears stored preferences, points the API at the test server and resets the
 * static `hasPrepareView` flag, because that flag would otherwise carry over between tests in the
 * same process. `latestGrid` attaches the fragment and waits until the adapter holds an advert,
 * which means both the items and the adverts have arrived. The tests count server requests to
 * check refreshing, and call the adapter's click listener directly to check where adverts lead.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.SPUtils
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.AdvertiseItem
import com.pelvitix.live2d.wallpaper.data.network.WallpaperCacheManager
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.adpter.WallpaperItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonWallpaperListTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshState() {
        // `clear(true)` also removes cached adverts, so each grid loads what the server currently
        // has.
        SPUtils.getInstance().clear(true)
        apiUrl = server.baseUrl()
        CommonWallpaperList.hasPrepareView = false
    }

    /** The latest tab's "all" grid alone in a plain activity, once its items and adverts are shown. */
    private fun latestGrid(): Pair<AppCompatActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CommonWallpaperList.newInstance(true, "latest", "all")).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.rlv_view)!!
        // Waits until at least one `AdvertiseItem` is in the data, so the tests can use the grid's
        // full contents.
        waitFor { (list.adapter as WallpaperItemAdapter).data.any { it is AdvertiseItem } }
        return activity to list
    }

    /**
     * Counts the requests the server has recorded for this exact tab and class; other grids'
     * requests are left out.
     */
    private fun latestAllRequests() = server.params("/android/v2/getResList").count { it["mainClassId"] == "latest" && it["classId"] == "all" }

    @Test
    fun pullingToRefreshAsksTheServerAgainAndEndsTheSpinner() {
        val (activity, _) = latestGrid()
        val before = latestAllRequests()
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!
        // The spinner is set on first, so the `waitFor` below proves that the fragment itself
        // turns it off.
        swipe.isRefreshing = true
        // The refresh listener is private and is normally fired only by a drag gesture, so it is
        // fetched by reflection and called directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { !swipe.isRefreshing }
        // A refresh must cause exactly one new request for this grid.
        assertEquals(before + 1, latestAllRequests())
    }

    @Test
    fun advertsOpenTheirLinkOrTheirInstalledApp() {
        // the web advert (the server's second) cached first, so it takes the grid's sixth cell
        WallpaperCacheManager.shared.updateAdvertise(
            """{"list":[{"type":"web","title":"壁纸创作大赛","jumpurl":"https://app.example/contest","package":"","schemas":"","finishtime":"2030-06-30 23:59:59","downloadurl":""}]}"""
        )
        // Declared with `var` so the second half of the test can rebuild the grid and reuse both
        // names.
        var (_, list) = latestGrid()
        var adapter = list.adapter as WallpaperItemAdapter
        // Position 5 is the sixth cell, where the advert goes.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 5)
        val web = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://app.example/contest", web.dataString)

        // the server's app advert, its package installed with a launcher activity
        SPUtils.getInstance().clear(true)
        val pm = shadowOf(app.packageManager)
        // The package must be installed and must have a launcher activity that resolves, or there
        // would be no app to open.
        pm.installPackage(PackageInfo().apply { packageName = "com.example.stargame" })
        pm.addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.stargame"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.stargame"; name = "com.example.stargame.Main" } },
        )
        list = latestGrid().second
        adapter = list.adapter as WallpaperItemAdapter
        // Confirms the sixth cell now holds the server's app advert before it is clicked.
        assertEquals("星海物语", (adapter.data[5] as AdvertiseItem).title)
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 5)
        val game = shadowOf(app).nextStartedActivity
        // Clicking must start the installed package's launcher activity and not open a link.
        assertEquals("com.example.stargame", game.component!!.packageName)
    }
}
