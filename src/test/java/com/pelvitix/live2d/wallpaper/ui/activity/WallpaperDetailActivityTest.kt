/*
 * Opens the wallpaper detail screen the way a user reaches it, from a grid on the home screen, and
 * checks the preview page it shows. openDetail switches the home pager to a tab and waits until
 * that tab's first list is resumed and holds the wanted id. It then lays out the grid so the item
 * has a view holder, clicks it and builds the detail activity from the intent the click starts.
 * The tests check the preview video, the sound, the author link and the full-screen preview with
 * its tap to close.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.activity.homePage.HomePageActivity
import com.pelvitix.live2d.wallpaper.ui.adpter.WallpaperItemAdapter
import com.pelvitix.live2d.wallpaper.ui.fragment.bottomTab.HomePage
import com.pelvitix.live2d.wallpaper.ui.fragment.home.live2DPreview.Live2DPreviewFragment
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * From the home screen after the start: taps the wallpaper [id] in the "all" grid of home tab
 * [tab], waits for its preview file and opens the detail screen the app starts.
 */
internal fun AppTest.openDetail(tab: Int, id: String): Pair<WallpaperDetailActivity, Live2DPreviewFragment> {
    apiUrl = AppTest.server.baseUrl()
    MyPreferenceUtil.FILE_ID_LIST = "[]"
    // Every media file reports a 1000 ms duration and no preparation delay, so the page's
    // MediaPlayer can prepare and play.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    lateinit var grid: RecyclerView
    waitFor {
        // The HomePage sits inside the first top-level fragment and may not exist yet, so each
        // pass looks it up again and sets the pager to the tab.
        val page = home.supportFragmentManager.fragments[0].childFragmentManager.fragments.filterIsInstance<HomePage>().firstOrNull()
        page?.requireView()?.findViewById<ViewPager2>(R.id.vp_home)?.currentItem = tab
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which by
        // default is the position. "f$tab" is the tab's page and "f0" the first list inside it.
        val list = page?.childFragmentManager?.findFragmentByTag("f$tab")?.childFragmentManager?.findFragmentByTag("f0")
        val rv = list?.view?.findViewById<RecyclerView>(R.id.rlv_view)
        if (rv != null) grid = rv
        // The wait ends only when the list is resumed and its adapter data has the id; grid keeps
        // the latest list view found.
        list != null && list.isResumed && (rv!!.adapter as WallpaperItemAdapter).data.any { it.id == id }
    }
    val position = (grid.adapter as WallpaperItemAdapter).data.indexOfFirst { it.id == id }
    // Measured and laid out at 1080x8000 so the grid binds enough rows for the item's holder to
    // exist; an item laid out below that height would have none.
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    grid.layout(0, 0, 1080, 8000)
    grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    var next: Intent? = null
    waitFor { next = shadowOf(home).nextStartedActivity; next != null }
    val detail = Robolectric.buildActivity(WallpaperDetailActivity::class.java, next).setup().get()
    // The detail pager tags pages by position as well, so the position extra names the page
    // fragment; a missing extra gives "f-1", which matches no page.
    val page = "f" + next!!.getIntExtra("position", -1)
    waitFor { detail.supportFragmentManager.findFragmentByTag(page)?.isResumed == true }
    return detail to detail.supportFragmentManager.findFragmentByTag(page) as Live2DPreviewFragment
}

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailActivityTest : AppTest() {

    @Test
    fun aGridItemOpensItsPageWhichPlaysThePreviewVideoAndTheSound() {
        val (detail, page) = openDetail(0, "101")
        assertEquals("101", page.mItem!!.id)
        val player = page.requireView().findViewById<StyledPlayerView>(R.id.exo_player)!!.player!!
        // The player must reach the ready state on the preview mp4, and the static preview image
        // is hidden while the video shows.
        waitFor { player.playbackState == Player.STATE_READY }
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("hiyori_preview_media/hiyori_preview.mp4"))
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.iv_show_preview)!!.visibility)
        waitFor { page.mediaPlayer!!.isPlaying }
        // The MediaPlayer plays the item's soundurl, compared as a Robolectric data source.
        assertEquals(DataSource.toDataSource(page.mItem!!.soundurl), shadowOf(page.mediaPlayer).dataSource)
        assertEquals(detail.javaClass, page.requireActivity().javaClass)
    }

    @Test
    fun theAuthorLinkOpensAndThePreviewShowsFullScreenUntilATap() {
        // Tab 3 holds item 202, whose author link opens as a plain view intent.
        val (detail, page) = openDetail(3, "202")
        page.requireView().findViewById<View>(R.id.tv_author)!!.performClick()
        val link = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://app.example/creator/neon", link.dataString)

        page.requireView().findViewById<View>(R.id.iv_preview)!!.performClick()
        val full = shadowOf(detail).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, full.component!!.className)
        // The full-screen PreviewActivity is built from the started intent; its pager also tags
        // the first page f0.
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, full).setup().get()
        lateinit var shown: Live2DPreviewFragment
        waitFor { (preview.supportFragmentManager.findFragmentByTag("f0") as Live2DPreviewFragment?)?.also { shown = it }?.isResumed == true }
        assertEquals("202", shown.mItem!!.id)
        // In full screen the bottom group is hidden, and a tap on v_click finishes the activity.
        assertEquals(View.GONE, shown.requireView().findViewById<View>(R.id.group_bottom)!!.visibility)
        shown.requireView().findViewById<View>(R.id.v_click)!!.performClick()
        assertTrue(preview.isFinishing)
    }
}
