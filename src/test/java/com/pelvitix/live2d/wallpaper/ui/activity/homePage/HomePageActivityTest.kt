/*
 * Drives HomePageActivity under Robolectric against the test server. It covers startup from the
 * splash screen into the wallpaper tabs and lists, the version dialog and APK download, the gift
 * button for signed-in and signed-out users, and a push notification tap routed back through the
 * splash screen. freshState resets stored preferences and flags before each test, so one test's
 * sign-in or push choice does not reach the next. The all and titles helpers search the live view
 * tree instead of keeping fragment references.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.homePage

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.broadCastReceiver.NotificationClickReceiver
import com.pelvitix.live2d.wallpaper.data.model.AdvertiseItem
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.activity.LoginActivity
import com.pelvitix.live2d.wallpaper.ui.activity.flash.FlashActivity
import com.pelvitix.live2d.wallpaper.ui.adpter.WallpaperItemAdapter
import com.pelvitix.live2d.wallpaper.ui.customView.CheckVersionDialog
import com.pelvitix.live2d.wallpaper.ui.customView.giftDialog.GiftDialog
import com.pelvitix.live2d.wallpaper.ui.mfr.MfrMessageActivity
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class HomePageActivityTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshState() {
        // clear(true) commits synchronously, so the cleared values are already gone when the
        // activity starts reading them.
        SPUtils.getInstance().clear(true)
        apiUrl = server.baseUrl()
        MyPreferenceUtil.GIFT_DISPLAY = false
        MyPreferenceUtil.IS_PUSH = false
        MyPreferenceUtil.OPEN_ID = ""
    }

    private fun home(intent: Intent = Intent(app, HomePageActivity::class.java)) =
        Robolectric.buildActivity(HomePageActivity::class.java, intent).setup().get()

    /**
     * A depth-first walk that returns this view, if it is of the given type, followed by the
     * matches from each child in order; a root holding two TabLayouts yields both in layout order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    private fun TabLayout.titles() = (0 until tabCount).map { getTabAt(it)!!.text.toString() }

    @Test
    fun startShowsTheWallpaperTabsWithTheServersClassesAndItemsWithAnAdvert() {
        // With apiUrl empty, the home page only gets a server address once FlashActivity has
        // loaded the initial config.
        apiUrl = ""
        val flash = Robolectric.buildActivity(FlashActivity::class.java).setup().get()
        waitFor { flash.isFinishing }
        val home = home(shadowOf(flash).nextStartedActivity)
        val root = home.window.decorView
        assertEquals(View.GONE, home.findViewById<View>(R.id.bottom_nav)!!.visibility)
        // Six tab bars carry the same four class titles, so the wait lasts until exactly six of
        // them have received the server's classes, not just the first.
        waitFor { root.all(TabLayout::class.java).count { it.titles() == listOf("全部", "Live2D", "二次元", "风景") } == 6 }
        assertEquals(listOf("推荐", "最新", "L2D", "动态", "静态", "收藏", "更多"), root.all(TabLayout::class.java)[0].titles())
        // the latest tab's "all" class: every item of the server, the sixth one an advert
        waitFor { root.all(RecyclerView::class.java).any { (it.adapter as? WallpaperItemAdapter)?.data?.size == 8 } }
        // The list is found by its data size of 8: seven server items plus one inserted advert,
        // which tells it apart from the other lists.
        val list = root.all(RecyclerView::class.java).first { (it.adapter as? WallpaperItemAdapter)?.data?.size == 8 }
        val adapter = list.adapter as WallpaperItemAdapter
        val data = adapter.data
        assertEquals("星海物语", (data[5] as AdvertiseItem).title)
        // Sorting makes the check independent of display order, while index 5 must still be the
        // advert.
        assertEquals(listOf("101", "102", "201", "202", "301", "302", "303"), data.filter { it !is AdvertiseItem }.map { it.id }.sorted())
        assertTrue(server.requests().contains("GET /advertise/all"))
        // the advert names an app that isn't installed
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 5)
        waitFor { ShadowToast.getTextOfLatestToast() == "没有安装该应用" }
    }

    @Test
    fun aNewerVersionOpensTheDialogWhoseButtonDownloadsAndInstallsTheApk() {
        home()
        // The dialog opens with no user action, once the version check has answered.
        waitFor { ShadowDialog.getShownDialogs().any { it is CheckVersionDialog } }
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<CheckVersionDialog>().single()
        assertTrue(server.params("/versions").any { it["channel"] == "taptap" })
        dialog.binding!!.btnEnter.performClick()
        // Peeking rather than taking leaves the install intent queued for the next line.
        waitFor { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // A full progress bar and a closed dialog show that the download ran to completion.
        assertEquals(100, dialog.binding!!.pbProgress.progress)
        assertFalse(dialog.isShowing)
        val apk = File(app.cacheDir, "apk/live2d_wallpaper_v200.apk")
        // The downloaded file must be as long as the copy the test server serves from its stub
        // folder.
        assertEquals(File("stubs/server/data/files/apk/live2d_wallpaper_v200.apk").length(), apk.length())
        // a tapped download notification installs the same file again
        NotificationClickReceiver().onReceive(app, Intent())
        // Only the data URI is compared, so the receiver must point at the same file as the first
        // install intent.
        assertEquals(install.data, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun aForcedUpdateOffersOnlyTheUpdateButton() {
        var started = 0
        // The true argument makes the update forced; the lambda counts how often the update is
        // started.
        val dialog = CheckVersionDialog(home(), true) { started++ }
        dialog.showDialog()
        val b = dialog.binding!!
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(b.btnEnter, b.btnExit, b.btnFocus).map { it.visibility })
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
        b.btnFocus.performClick()
        assertEquals(1, started)
        // The button goes once pressed, so the update can't be started twice.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(b.pbProgress, b.btnFocus).map { it.visibility })
    }

    @Test
    fun theGiftButtonSendsOthersToSignInAndShowsASignedInUsersCodeToCopy() {
        MyPreferenceUtil.GIFT_DISPLAY = true
        val home = home()
        // The gift button is taken as the last ImageView whose parent is the decor view itself, so
        // it sits directly on the window rather than inside the content layout.
        val gift = (home.window.decorView as ViewGroup).all(ImageView::class.java).last { it.parent === home.window.decorView }
        gift.performClick()
        // With OPEN_ID cleared by freshState, the first tap opens LoginActivity instead of a
        // dialog.
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Two users in turn must each get their own exchange code; the set size of 2 below catches
        // a code kept across users.
        val copied = listOf("demo-user", "other-user").map { user ->
            MyPreferenceUtil.OPEN_ID = user
            val shown = ShadowDialog.getShownDialogs().size
            gift.performClick()
            waitFor { ShadowDialog.getShownDialogs().size > shown }
            (ShadowDialog.getLatestDialog() as GiftDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
            // The positive button copies the code, and the wait ends once the clipboard holds the
            // server's code for this user.
            waitFor { clipboard.primaryClip?.getItemAt(0)?.text == server.exchangeCode(user) }
            server.exchangeCode(user)
        }
        assertEquals(2, copied.toSet().size)
        // a refused request shows a toast and copies nothing
        apiUrl = server.baseUrl() + "/refused"
        val shown = ShadowDialog.getShownDialogs().size
        gift.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.loading_error) }
        assertEquals(shown to copied.last(), ShadowDialog.getShownDialogs().size to clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun pushRegistersAndATappedNotificationIsReportedFromTheRestartedHome() {
        // With IS_PUSH on, starting the home page is expected to register for push, which shows
        // below as a stored device token.
        MyPreferenceUtil.IS_PUSH = true
        val body = "{\"body\":{\"custom\":\"open\"}}"
        // MfrMessageActivity receives the notification as the body extra and restarts the app
        // through FlashActivity, with that body as uPushData.
        val tap = Robolectric.buildActivity(MfrMessageActivity::class.java, Intent().putExtra("body", body)).setup().get()
        val flash = shadowOf(tap).nextStartedActivity
        assertEquals(FlashActivity::class.java.name, flash.component!!.className)
        assertEquals(body, flash.getStringExtra("uPushData"))
        // FlashActivity hands uPushData on (FlashActivityTest)
        home(Intent(app, HomePageActivity::class.java).putExtra("uPushData", body))
        // A device_token entry in the umeng_push preferences file marks registration as done.
        waitFor { app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).contains("device_token") }
        // Umeng's common SDK toasts a failed set-up from a thread of its own, which then waits in its looper
        waitFor { Thread.getAllStackTraces().keys.none { it.javaClass.name.startsWith("com.umeng.") && it.state == Thread.State.RUNNABLE } }
        // assertNull expects no toast at all, which is why the wait above lets those threads
        // settle first.
        assertNull(ShadowToast.getTextOfLatestToast())
        // The report is found among the analytics SDK's recorded events: a clickNotification event
        // whose action property is the raw body string.
        assertTrue(ThinkingAnalyticsSDK.getRecordedEvents().any { it.name == "clickNotification" && it.properties.getString("action") == body })
    }
}
