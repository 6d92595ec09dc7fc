/*
 * Opens several fragments straight into a WallpaperSettingActivity and checks what each one does
 * when driven by clicks or lifecycle changes. Each test first sets the global state the fragment
 * reads, such as `apiUrl`, the `Live2DMgr` models, `mList` and `MyPreferenceUtil`, and only then
 * calls `open`. `open` builds the host lazily and attaches the fragment synchronously. Results are
 * read from the host's queue of started activities, from Robolectric's latest dialog and toast, or
 * from files in the cache. Work that runs on other threads or reaches the test server is awaited
 * with `waitFor`, which keeps polling until its condition holds.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.activity.WallpaperSettingActivity
import com.pelvitix.live2d.wallpaper.ui.activity.feedback.FeedbackActivity
import com.pelvitix.live2d.wallpaper.ui.activity.mList
import com.pelvitix.live2d.wallpaper.ui.fragment.home.EmptyFragment
import com.pelvitix.live2d.wallpaper.ui.fragment.home.Live2DPreviewFragment
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.FavoriteFragment
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.MoreFragment
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.WorkShopFragment
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.wallpaperListFragment.WallpaperListVM
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The copies from other versions, which nothing in the app opens, started directly. */
@RunWith(RobolectricTestRunner::class)
class OtherVersionsTest : AppTest() {

    /**
     * Built on first use, so whatever global state a test sets before its first `open` is already
     * in place while the activity starts; `setup()` takes it all the way to resumed.
     */
    private val host by lazy { Robolectric.buildActivity(WallpaperSettingActivity::class.java).setup().get() }

    /**
     * `commitNow` attaches the fragment and creates its view before this returns, so callers can
     * read `view` at once. The same fragment comes back so the call can be chained.
     */
    private fun <F : Fragment> open(fragment: F): F = fragment.also {
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @Test
    fun theEmptyAndWorkshopPagesShowTheirLayouts() {
        // A non-null view means each fragment inflated its layout without throwing.
        assertNotNull(open(EmptyFragment()).view)
        assertNotNull(open(WorkShopFragment()).view)
    }

    @Test
    fun theOlderMoreTabOpensFeedbackAndTheAgreementInTheBrowser() {
        val view = open(MoreFragment()).requireView()
        view.requireViewById<View>(R.id.v_feedback).performClick()
        // `nextStartedActivity` removes the intent from the queue, so the next check sees only
        // what the agreement row starts.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        view.requireViewById<View>(R.id.v_agreement).performClick()
        assertEquals("https://docs-site.example/permission.html", shadowOf(host).nextStartedActivity.dataString)
        // With launch mode 0 and `model_a` as the model folder, cleaning should keep that folder.
        // The check below filters on the two names written here, so anything else already in the
        // cache is ignored; the expected result is `["model_a"]`.
        Live2DMgr.getInstance().setModels(listOf("model"), listOf("model_a"))
        MyPreferenceUtil.WALLPAPER_LAUNCH_MODE = 0
        listOf("model_a/m.json", "other/x").forEach { File(host.cacheDir, it).apply { parentFile!!.mkdirs(); writeText("x") } }
        view.requireViewById<View>(R.id.v_clean).performClick()
        assertEquals(listOf("model_a"), host.cacheDir.list()!!.filter { it == "model_a" || it == "other" })
    }

    @Test
    fun theOlderFavouriteTabShowsOneTabPerClassOfTheServer() {
        // Points every API call at the test server before the fragment asks for anything.
        apiUrl = server.baseUrl()
        val view = open(FavoriteFragment()).requireView()
        // The classes come through the activity's view model, which the wallpaper tabs ask.
        ViewModelProvider(host)[WallpaperListVM::class.java].getTag()
        val tabs = view.requireViewById<TabLayout>(R.id.tab_layout)
        // The tabs are filled in asynchronously once the server's classes arrive, so this polls
        // until there is at least one.
        waitFor { tabs.tabCount > 0 }
        // The tab titles must appear in this exact order, with the first one leading.
        assertEquals(listOf("全部", "Live2D", "二次元", "风景"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun theOlderPreviewDownloadsTheImageItShows() {
        val base = server.baseUrl()
        // The fourth argument is the `.jpg` that the page is expected to download; the cover and
        // preview arguments are a different file.
        val item = Live2DItem("301", "$base/files/img/sunset_cover.png", "", "$base/files/img/sunset_lake.jpg", "$base/files/img/sunset_cover.png", "",
            tag = "image", author = "Lakeside", jump = "", sound = "", soundurl = "", starttime = null)
        mList = arrayListOf(item)
        val view = open(Live2DPreviewFragment().newInstance(0, false)).requireView()
        // For an image item the effect button is labelled with the download text.
        assertEquals("下载", view.requireViewById<TextView>(R.id.tv_effect_text).text)
        // Waits until `localUrl` names the downloaded `.jpg` and the file exists on disk.
        waitFor { item.localUrl?.endsWith("sunset_lake.jpg") == true && File(item.localUrl!!).exists() }
        // Matching byte lengths with the server's own copy show that the whole file was written.
        assertEquals(File("stubs/server/data/files/img/sunset_lake.jpg").length(), File(item.localUrl!!).length())
    }

    @Test
    fun theOlderPreviewOfAModelComesBackToTheFront() {
        Live2DMgr.getInstance().setModels(listOf("hiyori/"), listOf("hiyori"))
        mList = arrayListOf(Live2DItem("101", "", "", "", "", "", tag = "live2d", author = null, jump = "", sound = null, soundurl = null, starttime = null))
        // The page reads item 0 from `mList`, which is set just above, so the order of these lines
        // matters.
        val page = open(Live2DPreviewFragment().newInstance(0, false))
        // A pager holds the page it leaves at STARTED and resumes it on the way back.
        for (state in listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED))
            // Setting STARTED and then RESUMED pauses the page and brings it back, as a pager
            // does.
            host.supportFragmentManager.beginTransaction().setMaxLifecycle(page, state).commitNow()
        // After it resumes, a Live2D item must still show the effect label and not the download
        // label.
        assertEquals("特效", page.requireView().requireViewById<TextView>(R.id.tv_effect_text).text)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOlderPreviewSetsAnImageOnlyOnceItsFileIsThereAndDecodes() {
        // NATIVE graphics mode makes bitmap decoding real, so a file that is not an image actually
        // fails to decode.
        val base = server.baseUrl()
        // a file that is no picture
        val item = Live2DItem("304", "$base/files/img/city_cover.png", "", "$base/files/video/city_night.mp4", "$base/files/img/city_cover.png", "",
            tag = "image", author = "Neon Works", jump = "", sound = "", soundurl = "", starttime = null)
        mList = arrayListOf(item)
        Live2DMgr.getInstance().setModels(listOf("model"), listOf("model_a"))
        val view = open(Live2DPreviewFragment().newInstance(0, false)).requireView()
        // Presses the set button and then picks the lock-screen choice in the dialog that opens.
        val setOnLockScreen = {
            view.requireViewById<View>(R.id.iBtn_set).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_lock)!!.performClick()
        }
        // before the download has ended
        setOnLockScreen()
        // Pressing before the download has finished must report the network error.
        waitFor { ShadowToast.getTextOfLatestToast() == "网络错误，请重试" }
        // Waits until the downloaded file exists, so the next press works on a complete file.
        waitFor { item.localUrl?.let { File(it).exists() } == true }
        setOnLockScreen()
        // The `.mp4` cannot be decoded as an image, so this press must report the file as damaged.
        waitFor { ShadowToast.getTextOfLatestToast() == "文件资源损坏，请重试" }
    }
}
