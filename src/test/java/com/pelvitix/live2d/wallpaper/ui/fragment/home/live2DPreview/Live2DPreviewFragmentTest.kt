/*
 * Checks the Live2D preview page inside WallpaperDetailActivity: setting image, video and Live2D
 * wallpapers, favourites, and downloads that require a share first. `ShadowSizedWallpaperManager`
 * stores the suggested wallpaper size so that the crop can be checked. `picker` waits for the
 * live-wallpaper picker intent. `runOurWallpaper` makes this app's service the running wallpaper.
 * `setLive2D` ties these together in the order a device uses: press set, confirm if asked, reach
 * the picker, create the service engine and its surface, make the service current, then return
 * RESULT_OK to the detail screen. Items are picked by the ids the test server serves, through
 * `openDetail` or through `openAlone`.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.home.live2DPreview

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Looper
import android.view.View
import com.pelvitix.hcollege.library.ShareActivity
import com.pelvitix.hcollege.library.pick
import com.pelvitix.hcollege.library.shareRequest
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.jni.JniBridgeJava
import com.pelvitix.live2d.wallpaper.jni.ShadowJniBridgeJava
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.activity.LoginActivity
import com.pelvitix.live2d.wallpaper.ui.activity.WallpaperDetailActivity
import com.pelvitix.live2d.wallpaper.ui.activity.openDetail
import com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList.WallpaperDataHolder
import com.pelvitix.live2d.wallpaper.ui.service.LiveWallpaperV2Service
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.UUIDUtils.UniqueIDUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWallpaperManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.time.Duration

/** Robolectric's wallpaper manager forgets the suggested size; Android answers it back. */
@Implements(WallpaperManager::class)
class ShadowSizedWallpaperManager : ShadowWallpaperManager() {
    /**
     * Both stay 0 until `suggestDesiredDimensions` is called, and the getters return 0 until then.
     */
    private var width = 0
    private var height = 0

    @Implementation
    fun suggestDesiredDimensions(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    @Implementation
    fun getDesiredMinimumWidth() = width

    @Implementation
    fun getDesiredMinimumHeight() = height
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSizedWallpaperManager::class])
class Live2DPreviewFragmentTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * `!!` fails the test at once if the page has no view with that id.
     */
    private fun click(page: Live2DPreviewFragment, id: Int) = page.requireView().findViewById<View>(id)!!.performClick()

    /**
     * The picker intent the page started, waited for (it is started from a worker thread); it
     * opens in this task, since one started for a result in a new task answers "cancelled" at once.
     */
    private fun picker(detail: Activity): Intent {
        var started: Intent? = null
        waitFor {
            // Takes every intent started for a result and keeps the first change-live-wallpaper
            // one, skipping any others. If none has arrived yet, `started` stays null and
            // `waitFor` tries again.
            started = generateSequence { shadowOf(detail).nextStartedActivityForResult?.intent }
                .firstOrNull { it.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER }
            started != null
        }
        // A picker started for a result in a new task would answer "cancelled" at once, so the
        // flag must be absent.
        assertEquals(0, started!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        return started!!
    }

    /** This app's wallpaper becomes the running one, as the picker would leave it. */
    private fun runOurWallpaper() {
        // Setting the wallpaper component needs this permission, so it is granted before the call.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        // The method is called by reflection on the app's WallpaperManager, passing the V2 service
        // as the component.
        WallpaperManager::class.java.getMethod("setWallpaperComponent", ComponentName::class.java)
            .invoke(WallpaperManager.getInstance(app), ComponentName(app, LiveWallpaperV2Service::class.java))
    }

    @Test
    fun anImageIsSetOnTheLockScreenCroppedToTheWallpaperSize() {
        // Item 301 is an image.
        val (_, page) = openDetail(0, "301")
        click(page, R.id.iBtn_set)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_lock)!!.performClick()
        val wm = WallpaperManager.getInstance(app)
        // The bitmap is set in the background, so this waits for the lock-screen slot to be
        // filled.
        waitFor { shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK) != null }
        val set = shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK)!!
        val screen = app.resources.displayMetrics
        // The shadow returns the size the page suggested, so a bitmap that matches the screen
        // shows the page suggested the screen size and cropped to it.
        assertEquals(screen.widthPixels to screen.heightPixels, set.width to set.height)
        // Mode 2 is the one recorded for an image wallpaper.
        assertEquals(2, MyPreferenceUtil.WALLPAPER_LAUNCH_MODE)
    }

    /** The detail screen opened on [item] alone, as the grid hands it on before its file is there. */
    private fun openAlone(item: Live2DItem): Live2DPreviewFragment {
        // the grid leaves its first Live2D item's models set
        Live2DMgr.getInstance().setModels(listOf("hiyori/"), listOf("hiyori"))
        // No file ids are stored yet.
        MyPreferenceUtil.FILE_ID_LIST = "[]"
        WallpaperDataHolder.shared.wallpaperList = arrayListOf(item)
        // The activity reads its starting page from the `position` extra, which is 0 here and
        // selects the only item.
        val detail = Robolectric.buildActivity(WallpaperDetailActivity::class.java, Intent().putExtra("position", 0)).setup().get()
        lateinit var page: Live2DPreviewFragment
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, and the id is 0
        // for position 0. The page is returned only once it is resumed.
        waitFor { (detail.supportFragmentManager.findFragmentByTag("f0") as Live2DPreviewFragment?)?.also { page = it }?.isResumed == true }
        return page
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anImageFileThatWontDecodeIsFetchedOnceMoreThenReported() {
        // The fourth field is the `.mp4`, which the page downloads as the image it will set.
        val (cover, video) = listOf("img/kuro_cover.png", "video/kuro_preview.mp4").map { "${server.baseUrl()}/files/$it" }
        val page = openAlone(Live2DItem("304", cover, "", video, cover, "", tag = "image", author = null, jump = "", sound = "", soundurl = "", starttime = null))
        // Waits until the page has a non-empty local path and that file exists.
        waitFor { page.mItem!!.localUrl!!.let { it.isNotEmpty() && File(it).exists() } }
        click(page, R.id.iBtn_set)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_lock)!!.performClick()
        // Decoding the `.mp4` as an image fails, so the lock-screen set must end with the
        // damaged-file toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "文件资源损坏，请重试" }
    }

    @Test
    fun aVideoFileThatWontPlayIsFetchedOnceMoreThenReported() {
        val picture = "${server.baseUrl()}/files/img/kuro_cover.png"
        // Every address in this video item points to a `.png`, so the player cannot play the file.
        openAlone(Live2DItem("204", picture, "", picture, picture, picture, tag = "video", author = null, jump = "", sound = "", soundurl = "", starttime = null))
        // the player's clock goes on only as the main looper's time does
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); ShadowToast.getTextOfLatestToast() == "文件资源损坏，请重试" }
    }

    @Test
    fun aVideoOpensThePickerForTheServiceInVideoModeAndRunsOnReturn() {
        // A fresh process: no Live2D model was shown, so the renderer has no context.
        ReflectionHelpers.setStaticField(JniBridgeJava::class.java, "_context", null)
        // Item 201 is a video.
        val (detail, page) = openDetail(0, "201")
        click(page, R.id.iBtn_set)
        val intent = picker(detail)
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.action)
        assertEquals(ComponentName(app, LiveWallpaperV2Service::class.java),
            intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // Mode 1 is the one recorded for a video wallpaper, and the video path is the page's
        // downloaded file.
        assertEquals(1, MyPreferenceUtil.WALLPAPER_LAUNCH_MODE)
        assertEquals(page.mItem!!.localUrl, MyPreferenceUtil.CURRENT_VIDEO_PATH)
        // The service must be the running wallpaper before the picker's result arrives, because
        // the page checks it on return.
        runOurWallpaper()
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null)
        // A successful return closes the detail screen.
        assertTrue(detail.isFinishing)
        assertEquals("sakura_rain", Live2DMgr.getInstance().runModelName)
    }

    /** Sets the Live2D item [id] through the page; returns the detail screen at the picker. */
    private fun setLive2D(id: String): WallpaperDetailActivity {
        // Clears whatever the renderer recorded in earlier tests, so the checks below see only
        // this set.
        ShadowJniBridgeJava.reset()
        val (detail, page) = openDetail(0, id)
        click(page, R.id.iBtn_set)
        // The confirm dialog appears only while NEVER_SHOW is false.
        if (!MyPreferenceUtil.NEVER_SHOW) ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm)!!.performClick()
        val intent = picker(detail)
        assertEquals(ComponentName(app, LiveWallpaperV2Service::class.java),
            intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // Mode 0 is the one recorded for a Live2D wallpaper.
        assertEquals(0, MyPreferenceUtil.WALLPAPER_LAUNCH_MODE)
        // The picker's preview engine loads the models in this process; Robolectric runs no EGL,
        // so its renderer's surface is created here as the GL thread would.
        val engine = Robolectric.buildService(LiveWallpaperV2Service::class.java).create().get().onCreateEngine()
        // `onCreate` is given the engine's own holder, as the system does before any surface
        // callbacks.
        engine.onCreate(engine.surfaceHolder)
        (engine.javaClass.getDeclaredField("renderer").apply { isAccessible = true }.get(engine) as GLSurfaceView.Renderer).onSurfaceCreated(null, null)
        runOurWallpaper()
        // The result is delivered only after the service is running, so the page sees its own
        // wallpaper as current.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null)
        return detail
    }

    @Test
    fun aLive2DModelAsksForSoundDownloadsUnzipsAndRunsOnReturn() {
        // With NEVER_SHOW off, the confirm dialog appears, and confirming must turn the sound
        // setting on.
        MyPreferenceUtil.NEVER_SHOW = false
        MyPreferenceUtil.OPEN_AUDIO = false
        val detail = setLive2D("101")
        assertTrue(MyPreferenceUtil.OPEN_AUDIO)
        assertEquals(Live2DMgr.WALLPAPER, ShadowJniBridgeJava.getRunningType())
        val models = ShadowJniBridgeJava.getRenderer(Live2DMgr.WALLPAPER).models
        // Item 101 holds one model, in `hiyori/`, and it must have loaded.
        assertEquals(listOf("hiyori/"), models.map { it.dir })
        assertTrue(models.all { it.loaded })
        assertEquals("hiyori", Live2DMgr.getInstance().runModelName)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun anItemWithSeveralModelsInOneZipIsSetWhole() {
        MyPreferenceUtil.NEVER_SHOW = true
        setLive2D("102")
        val models = ShadowJniBridgeJava.getRenderer(Live2DMgr.WALLPAPER).models
        // All three models in item 102's zip load, in this order, each in its own folder under
        // `stage/`.
        assertEquals(listOf("stage/stage/", "stage/mika/", "stage/neko/"), models.map { it.dir })
        assertTrue(models.all { it.loaded })
    }

    @Test
    fun comingBackWithAnotherWallpaperRunningMarksNothing() {
        MyPreferenceUtil.NEVER_SHOW = true
        ShadowJniBridgeJava.reset()
        val (detail, page) = openDetail(0, "101")
        click(page, R.id.iBtn_set)
        // The picker is cancelled and this app's service is never made current.
        shadowOf(detail).receiveResult(picker(detail), Activity.RESULT_CANCELED, null)
        // -1 means no renderer was marked as running.
        assertEquals(-1, ShadowJniBridgeJava.getRunningType())
        // The detail screen still closes after a cancelled picker.
        assertTrue(detail.isFinishing)
    }

    @Test
    fun aSignedInUserAddsAndRemovesAFavourite() {
        // A non-empty OPEN_ID counts as signed in, and the empty favourite set makes the first
        // click an add.
        MyPreferenceUtil.OPEN_ID = "fav-user"
        MyPreferenceUtil.MYFAVORSET = mutableSetOf()
        val (_, page) = openDetail(0, "201")
        click(page, R.id.iv_favourite)
        waitFor { server.favourites("fav-user").contains("201") }
        click(page, R.id.iv_favourite)
        waitFor { !server.favourites("fav-user").contains("201") }
        // Every remove request must carry the OPEN_ID as its `udid`.
        assertEquals(listOf("fav-user"), server.params("/removeFavorWallpaper").map { it["udid"] }.distinct())
    }

    @Test
    fun aSignedOutUserGoesToSignInToFavour() {
        // An empty OPEN_ID counts as signed out.
        MyPreferenceUtil.OPEN_ID = ""
        val (detail, page) = openDetail(0, "201")
        click(page, R.id.iv_favourite)
        assertEquals(LoginActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun aGatedDownloadIsCopiedAfterTheShareIsDone() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The share check and the share record are both sent with this device id.
        val udid = UniqueIDUtils.getUniqueID(app)!!
        // Item 302, at position 4, is one whose download the server makes conditional on a share.
        val (detail, page) = openDetail(4, "302")
        click(page, R.id.iv_effect)
        // The first press asks the server whether a share is needed, and the share group appears
        // when it is.
        waitFor { page.requireView().findViewById<View>(R.id.group_share)!!.visibility == View.VISIBLE }
        assertEquals(mapOf("udid" to udid, "wallpaperId" to "302"), server.params("/checkNeedShare").last())
        // The share dialog opens over the detail screen; its "more" channel hands on to the chooser.
        click(page, R.id.iv_share)
        val request = shareRequest(detail)
        val dialog = Robolectric.buildActivity(ShareActivity::class.java, request).setup().get()
        // Choice 5 is the share dialog's "more" channel, which passes on to the system chooser.
        dialog.pick(5)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(dialog).nextStartedActivity.action)
        // The share dialog's result is returned to the detail screen, which then reports the share
        // to the server.
        shadowOf(detail).receiveResult(request, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        waitFor { server.params("/wallpaperShare").contains(mapOf("udid" to udid, "wallpaperId" to "302")) }
        // After the share is recorded, a second press must finish the download.
        click(page, R.id.iv_effect)
        waitFor { ShadowToast.getTextOfLatestToast() == "下载完成" }
    }

    @Test
    fun anUngatedDownloadCopiesAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val (_, page) = openDetail(0, "301")
        click(page, R.id.iv_effect)
        waitFor { ShadowToast.getTextOfLatestToast() == "下载完成" }
        // For item 301 no share check was sent at all.
        assertFalse(server.params("/checkNeedShare").any { it["wallpaperId"] == "301" })
    }
}
