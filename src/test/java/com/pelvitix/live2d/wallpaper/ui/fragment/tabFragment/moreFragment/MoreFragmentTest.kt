/*
 * Opens the full home page on its last tab and drives MoreFragment through its data binding.
 * `freshState` clears stored preferences and sets the server, the channel and the settings the
 * fragment reads before any activity is built. `moreTab` selects the tab, searches nested fragment
 * managers until it finds a resumed `MoreFragment`, and returns that fragment's binding. The tests
 * click rows and then check started intents, stored settings, dialogs, the clipboard, which cache
 * entries survive, and a downloaded APK.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.databinding.FragmentMoreBinding
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.activity.WebViewActivity
import com.pelvitix.live2d.wallpaper.ui.activity.feedback.FeedbackActivity
import com.pelvitix.live2d.wallpaper.ui.activity.homePage.HomePageActivity
import com.pelvitix.live2d.wallpaper.ui.customView.AboutUsDialog
import com.pelvitix.live2d.wallpaper.ui.customView.CheckVersionDialog
import com.pelvitix.live2d.wallpaper.utils.CHANNEL
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshState() {
        SPUtils.getInstance().clear(true)
        apiUrl = server.baseUrl()
        // CHANNEL is a global, so it is reset here for tests that leave it changed.
        CHANNEL = "official"
        MyPreferenceUtil.GIFT_DISPLAY = false
        MyPreferenceUtil.IS_PUSH = false
        MyPreferenceUtil.OPEN_AUDIO = true
        MyPreferenceUtil.OPEN_ID = ""
    }

    /**
     * Depth-first over every fragment manager, because the tab's fragment is nested inside others.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** The home page from the start, with its "更多" tab chosen. */
    private fun moreTab(): Pair<HomePageActivity, FragmentMoreBinding> {
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        // The last tab is the "更多" tab.
        home.requireViewById<TabLayout>(R.id.tab_layout).run { getTabAt(tabCount - 1)!!.select() }
        waitFor { home.supportFragmentManager.all().any { it is MoreFragment && it.isResumed } }
        val more = home.supportFragmentManager.all().first { it is MoreFragment }
        // The binding is looked up from the fragment's root view.
        return home to DataBindingUtil.getBinding(more.requireView())!!
    }

    @Test
    fun theRowsOpenTheirScreensAndTheSwitchesStoreTheirSettings() {
        val (home, b) = moreTab()
        b.vAboutUs.performClick()
        (ShadowDialog.getLatestDialog() as AboutUsDialog).requireViewById<View>(R.id.button).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The about dialog's button copies this text to the clipboard.
        assertEquals("100000000", clipboard.primaryClip!!.getItemAt(0).text)
        for ((row, privacy) in listOf(b.vAgreement to false, b.vSecret to true)) {
            row.performClick()
            val web = shadowOf(home).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            // The default is the opposite of the expected value, so a missing `isPrivacy` extra
            // makes the check fail.
            assertEquals(privacy, web.getBooleanExtra("isPrivacy", !privacy))
        }
        b.vFeedback.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        b.vFollow.performClick()
        assertEquals("https://follow.example/dynamic", shadowOf(home).nextStartedActivity.dataString)

        b.vAudio.performClick()
        assertFalse(MyPreferenceUtil.OPEN_AUDIO)
        assertEquals(app.getString(R.string.AudioClose), b.tvAudio.text)
        assertEquals(View.VISIBLE, b.ivAudioClose.visibility)
        b.vPush.performClick()
        assertTrue(MyPreferenceUtil.IS_PUSH)
        assertEquals(View.VISIBLE, b.ivPush.visibility)
    }

    @Test
    fun theSisterGameOpensItsAppWhenInstalledAndOtherwiseTheBrowser() {
        val (home, b) = moreTab()
        // as on a device: an activity that isn't installed can't be started; a browser is
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https")
        })
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // browser registered above is what lets the link open.
        shadowOf(app).checkActivities(true)
        b.vSoul.performClick()
        // With the game not installed, the row opens its web page.
        assertEquals("https://www.homepage.example", shadowOf(home).nextStartedActivity.dataString)

        // either version of the game, when installed, opens by itself
        val pm = shadowOf(app.packageManager)
        for (game in listOf("com.pelvitix.hcollege.bilibili", "com.pelvitix.hcollege.feiyu")) {
            val main = ComponentName(game, "org.cocos2dx.lua.AppActivity")
            pm.installPackage(PackageInfo().apply { packageName = game })
            pm.addActivityIfNotPresent(main)
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            b.vSoul.performClick()
            // Drains every intent started since the last round, so each round checks only its own
            // click.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            assertTrue("$game: $started", started.isNotEmpty() && started.all { it.component?.packageName == game })
        }
    }

    @Test
    fun theHuaweiChannelHidesTheSisterGameRow() {
        CHANNEL = "huawei"
        val (_, b) = moreTab()
        // On the huawei channel, the row, its icon and its text are all hidden.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(b.vSoul, b.imageView11, b.tvSoul).map { it.visibility })
        // Reset here as well, so the global does not stay on huawei.
        CHANNEL = "official"
    }

    @Test
    fun cleaningTheCacheKeepsTheRunningWallpapersFolderAndTheImageCache() {
        val (_, b) = moreTab()
        val cache = app.cacheDir
        Live2DMgr.getInstance().setModels(listOf("model"), listOf("model_a"))
        // Each round rewrites every file and then cleans. Mode 0 keeps the model folder `model_a`,
        // mode 1 keeps `video_media` and mode 2 keeps `image_media`. `image_manager_disk_cache`
        // survives every round and everything else is deleted. For example, mode 1 should leave
        // `[image_manager_disk_cache, video_media]`.
        for ((mode, kept) in listOf(0 to "model_a", 1 to "video_media", 2 to "image_media")) {
            MyPreferenceUtil.WALLPAPER_LAUNCH_MODE = mode
            MyPreferenceUtil.CURRENT_VIDEO_PATH = "$cache/video_media/v.mp4"
            MyPreferenceUtil.CURRENT_IMG_PATH = "$cache/image_media/i.png"
            val files = listOf("model_a/m.json", "video_media/v.mp4", "image_media/i.png", "image_manager_disk_cache/g", "other/x", "y.txt")
            files.forEach { File(cache, it).apply { parentFile!!.mkdirs(); writeText("x") } }
            b.vClean.performClick()
            assertEquals("mode $mode", listOf("image_manager_disk_cache", kept).sorted(), cache.list()!!.sorted())
        }
        // The success toast is shown once the cleaning has finished.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.clean_success) }
    }

    @Test
    fun aNewerVersionShowsTheRedDotAndTheCheckDownloadsAndInstallsIt() {
        val (_, b) = moreTab()
        // the home page offers the update by itself too
        val offers = { ShadowDialog.getShownDialogs().filterIsInstance<CheckVersionDialog>() }
        // The home page offers the update once by itself, and the red dot shows on the check row.
        waitFor { b.ivPoint.visibility == View.VISIBLE && offers().size == 1 }
        b.vCheckVersion.performClick()
        // The check row opens a second offer, on top of the first.
        waitFor { offers().size == 2 }
        val dialog = offers().last()
        dialog.binding!!.btnEnter.performClick()
        waitFor { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // Confirming starts a view intent with the APK MIME type, so the system installer handles
        // it.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).nextStartedActivity.type)
        assertFalse(dialog.isShowing)
        // The file saved under `apk/` in the cache must be the same size as the server's copy.
        assertEquals(
            File("stubs/server/data/files/apk/live2d_wallpaper_v200.apk").length(),
            File(app.cacheDir, "apk/live2d_wallpaper_v200.apk").length()
        )
    }
}
