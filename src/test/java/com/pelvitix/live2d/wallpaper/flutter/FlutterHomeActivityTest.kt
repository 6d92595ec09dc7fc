/*
 * Drives the Flutter home activity the way the Dart side would, by delivering method calls on
 * named channels through its engine's Dart executor. Each test then checks the Android effects:
 * started intents, toasts, content-resolver inserts, wallpaper bitmaps, dialogs and recorded
 * analytics events. Every test builds a fresh activity with start() and sends calls in order. It
 * reads the effects after each send, because Robolectric's shadows hand out started intents one at
 * a time and toasts only after the main looper runs. The channels take file paths rather than
 * bytes, so pictures are written as real PNG files in the cache directory. The last test checks
 * that FlutterManager launches a FlutterActivity bound to its cached engine.
 */
package com.pelvitix.live2d.wallpaper.flutter

import android.app.WallpaperManager
import android.content.ComponentName
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLSurfaceView
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelvitix.hcollege.library.ShareActivity
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.jni.ShadowJniBridgeJava
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.service.LiveWallpaperV2Service
import com.pelvitix.live2d.wallpaper.ui.activity.WebViewActivity
import com.pelvitix.live2d.wallpaper.ui.fragment.home.live2DPreview.ShadowSizedWallpaperManager
import com.pelvitix.live2d.wallpaper.utils.FlutterManager
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FlutterHomeActivityTest : AppTest() {

    /**
     * A getter, so the application is looked up on each use rather than once when the test object
     * is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() creates, starts and resumes the activity through Robolectric's controller, so the
     * Flutter engine and its channel handlers exist before the first send.
     */
    private fun start() = Robolectric.buildActivity(FlutterHomeActivity::class.java).setup().get()

    /**
     * Rethrows an error reply, so a handler that answers with an error fails the test at the call.
     * The reply is returned, and callers read its value or, for handlers that answer later, its
     * replied flag.
     */
    private fun FlutterHomeActivity.send(channel: String, method: String, args: Any? = null) =
        flutterEngine!!.dartExecutor.deliver(channel, method, args).also { reply -> reply.error?.let { throw it } }

    /** A 40x60 picture as the Dart side hands over: a file path. */
    private fun picture(): String {
        // Always the same path, pic/301.png under the cache directory, overwritten on each call.
        // That is why the copied file's display name is 301.png in the download test.
        val file = File(app.cacheDir, "pic/301.png").apply { parentFile!!.mkdirs() }
        // A blank 40x60 ARGB bitmap is written as PNG at quality 100. The share test expects the
        // member card to keep exactly these 40x60 bounds.
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * Only registers a package with that name. Until it is installed, the share handler toasts a
     * hint and starts nothing, as the share test checks first.
     */
    private fun installShareApp() = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })

    private fun lastToast(): String? {
        // Toasts are posted through the main looper. Without draining it, the latest toast could
        // still be the one from an earlier send.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun actionChannelCommands() {
        // Read again after the sends, so the assertions below expect this list to grow as events
        // are tracked and look at its last entry.
        val events = ThinkingAnalyticsSDK.getRecordedEvents()
        val activity = start()
        // The channel method answers at once, so the reply's value is ready right after the send.
        assertEquals("taptap", activity.send("channel:action", "channel").value)

        // openLink starts a view intent whose data is the URL exactly as given.
        activity.send("channel:action", "openLink", mapOf("url" to "https://site.example/a"))
        assertEquals("https://site.example/a", shadowOf(activity).nextStartedActivity.dataString)
        // openSpecialWebView opens WebViewActivity and passes isPrivacy through as a boolean
        // extra.
        activity.send("channel:action", "openSpecialWebView", mapOf("isPrivacy" to true))
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertTrue(web.getBooleanExtra("isPrivacy", false))
        // With neither game package installed, openHorcrux starts an intent aimed at the feiyu
        // package name.
        activity.send("channel:action", "openHorcrux")
        assertEquals("com.pelvitix.hcollege.feiyu", shadowOf(activity).nextStartedActivity.component!!.packageName)
        // with only the second version installed, that one opens, and no web page
        val game = ComponentName("com.pelvitix.hcollege.bilibili", "org.cocos2dx.lua.AppActivity")
        // Installing the package, registering the activity and adding a MAIN/LAUNCHER filter
        // together make the bilibili game resolvable as a launcher activity.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = game.packageName })
        shadowOf(app.packageManager).addActivityIfNotPresent(game)
        shadowOf(app.packageManager).addIntentFilterForActivity(game, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // With checkActivities on, starting an intent that resolves to nothing throws. Any other
        // target, such as a web page fallback, would fail the call instead of passing unseen. It
        // is switched off again after the check.
        shadowOf(app).checkActivities(true)
        activity.send("channel:action", "openHorcrux")
        // Drains every intent started on the application, so the assertion covers all of them and
        // not only the first.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue("$started", started.isNotEmpty() && started.all { it.component?.packageName == game.packageName })
        shadowOf(app).checkActivities(false)

        // installAPK takes the path as a bare string rather than a map. The install intent carries
        // the APK MIME type and a content Uri under the app's file-provider authority.
        val apk = File(app.cacheDir, "update.apk").apply { writeText("apk") }
        activity.send("channel:action", "installAPK", apk.path)
        val install = shadowOf(activity).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.pelvitix.live2d.wallpaper.fileprovider", install.data!!.authority)
        // Sent only to check that the handler answers without an error reply, since send would
        // throw otherwise.
        activity.send("channel:action", "TapTapUpdate")
        // The key is spelled langauge, as the handler reads it. Afterwards the first locale of the
        // app's resources is that language.
        activity.send("channel:action", "language", mapOf("langauge" to "en"))
        assertEquals("en", app.resources.configuration.locales[0].language)

        // Any other method is an analytics event named after it; its arguments must be a map.
        activity.send("channel:action", "clickBanner", mapOf("id" to "7"))
        assertEquals("clickBanner", events.last().name)
        assertEquals("7", events.last().properties.getString("id"))
        // Sent through deliver directly because send would throw: a plain string instead of a map
        // gives an error reply.
        assertNotNull(activity.flutterEngine!!.dartExecutor.deliver("channel:action", "clickBanner", "7").error)

        // closeActivity records a chatInfo event, not one named after the method, and finishes the
        // activity.
        activity.send("channel:action", "closeActivity", mapOf("text" to "hi"))
        assertEquals("chatInfo", events.last().name)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadSavesTheImageCardOrCopiesTheFile() {
        val activity = start()
        // Robolectric keeps what the app writes to a content Uri in the stream registered for it.
        val resolver = shadowOf(app.contentResolver).apply { setNextDatabaseIdForInserts(0) }
        val card = ByteArrayOutputStream()
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), card)
        // The image tag saves a card built from the picture, the role name and the membership
        // flag. The row's display name comes from id.
        activity.send("channel:action", "download", mapOf("tag" to "image", "id" to "301.jpg", "imageFile" to picture(), "rolename" to "R", "isMember" to "0"))
        val saved = resolver.insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("301.jpg", saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // A non-empty stream shows the card's bytes were written through the resolver, not just
        // that a row was inserted.
        assertTrue(card.size() > 0)
        // Only a prefix match, because more text may follow the success message.
        assertTrue(lastToast()!!.startsWith(app.getString(R.string.download_success)))

        // Other tags copy the file itself.
        activity.send("channel:action", "download", mapOf("tag" to "video", "imageFile" to picture()))
        assertEquals(app.getString(R.string.download_success), lastToast())
        assertEquals("301.png", resolver.insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    }

    @Test
    fun shareCardIsTheFullCardOnlyWhenNotAMember() {
        val activity = start()
        // No share app is installed yet, so the handler shows the unable hint and starts no
        // activity.
        activity.send("channel:share_wallpaper", "shareWallpaper", mapOf("tag" to "image", "rolename" to "R", "imageFile" to picture(), "isMember" to "0"))
        assertEquals(app.getString(R.string.share_unable_hint), lastToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        installShareApp()
        // For non-member "0" and member "1", each share opens ShareActivity and writes
        // share/share_image.jpg in the cache. Only that file's bounds are decoded, to read its
        // size.
        val sizes = listOf("0", "1").map { member ->
            activity.send("channel:share_wallpaper", "shareWallpaper", mapOf("tag" to "image", "rolename" to "R", "imageFile" to picture(), "isMember" to member))
            assertEquals(ShareActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(File(app.cacheDir, "share/share_image.jpg").path, opts)
            opts.outWidth to opts.outHeight
        }
        // A non-member gets a card at full screen size as Live2DMgr reports it. A member's image
        // keeps the picture's own 40x60.
        assertEquals(listOf(Live2DMgr.getScreenWidth() to Live2DMgr.getScreenHeight(), 40 to 60), sizes)

        // the card names the wallpaper's kind
        val texts = mutableListOf<TextView>()
        // This factory makes every TextView inflated through the activity's inflater get recorded,
        // so the card's status label can be read after the share. Returning null leaves all other
        // view names to normal inflation.
        LayoutInflater.from(activity).factory = LayoutInflater.Factory { name, context, attrs -> if (name == "TextView") TextView(context, attrs).also { texts += it } else null }
        val labels = listOf("live2d", "video").map { tag ->
            activity.send("channel:share_wallpaper", "shareWallpaper", mapOf("tag" to tag, "rolename" to "R", "imageFile" to picture(), "isMember" to "0"))
            // The last tv_status view belongs to the card built by this send.
            texts.last { it.id == R.id.tv_status }.text.toString()
        }
        // The live2d and video tags each put their own label text on the card.
        assertEquals(listOf("L2D壁纸", "视频壁纸"), labels)
    }

    @Test
    fun shareAiCardTracksTheShare() {
        // Set before the activity starts; the tracked share event carries it as uuid.
        MyPreferenceUtil.OPEN_ID = "u1"
        val activity = start()
        activity.send("channel:share_ai_wallpaper", "share", mapOf("imageFile" to picture()))
        assertEquals(ShareActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val event = ThinkingAnalyticsSDK.getRecordedEvents().last()
        assertEquals("ClickShareAI", event.name)
        assertEquals("u1", event.properties.getString("uuid"))
    }

    @Test
    @Config(shadows = [ShadowSizedWallpaperManager::class])
    fun setWallpaperChannel() {
        val activity = start()
        // An image tag first shows a bottom sheet rather than setting anything. Its lock button
        // sets only the lock-screen bitmap, which is why the system slot stays null.
        activity.send("channel:set_wallpaper", "setWallpaper", mapOf("tag" to "image", "imageFile" to picture()))
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.btn_lock)!!.performClick()
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        assertEquals(null, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))

        // A video tag opens the live-wallpaper picker for a result and stores launch mode 1.
        activity.send("channel:set_wallpaper", "setWallpaper", mapOf("tag" to "video", "videoFile" to picture()))
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        // in this task, so that the picker's result comes back to the activity
        assertEquals(0, picker.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals(1, MyPreferenceUtil.WALLPAPER_LAUNCH_MODE)

        MyPreferenceUtil.NEVER_SHOW = false
        // The live2dfiles value is a string holding a list, and its m1 entry becomes "m1/" in the
        // model list. This holds even though the test server has no none.zip, and a dialog stays
        // showing.
        activity.send("channel:set_wallpaper", "setWallpaper", mapOf("tag" to "live2d", "live2dfiles" to "['m1']", "id" to "101", "downloadurl" to "${server.baseUrl()}/none.zip"))
        assertEquals(listOf("m1/"), Live2DMgr.getInstance().modelsDir.toList())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes for real: a file that isn't an image gives no bitmap
    fun anUndecodableImageIsNeitherSavedSharedNorSet() {
        val activity = start()
        installShareApp()
        // A text file with a .jpg name. With native graphics it decodes to no bitmap, which each
        // handler below must catch.
        val broken = File(app.cacheDir, "pic/broken.jpg").apply { parentFile!!.mkdirs(); writeText("not an image") }.path
        val resolver = shadowOf(app.contentResolver)
        activity.send("channel:action", "download", mapOf("tag" to "image", "id" to "9.jpg", "imageFile" to broken, "isMember" to "0"))
        // The failed image download inserts no MediaStore row at all.
        assertTrue(resolver.insertStatements.isEmpty())
        activity.send("channel:share_wallpaper", "shareWallpaper", mapOf("tag" to "image", "imageFile" to broken, "isMember" to "0"))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // The AI share toasts the same text the set-wallpaper path shows for this file, and opens
        // nothing.
        activity.send("channel:share_ai_wallpaper", "share", mapOf("imageFile" to broken))
        assertEquals("文件不存在", lastToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Cleared so the later toast check sees only what the set-all button produced.
        ShadowToast.reset()
        activity.send("channel:set_wallpaper", "setWallpaper", mapOf("tag" to "image", "imageFile" to broken))
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.btn_all)!!.performClick()
        assertEquals("文件不存在", lastToast())
    }

    @Test
    fun settingLoginAndAdvertChannels() {
        val activity = start()
        // clearCache removes cache contents but keeps the image_manager_disk_cache folder and what
        // is in it.
        val kept = File(app.cacheDir, "image_manager_disk_cache/a").apply { parentFile!!.mkdirs(); writeText("a") }
        val old = File(app.cacheDir, "old/b").apply { parentFile!!.mkdirs(); writeText("b") }
        activity.send("channel:setting", "clearCache")
        assertTrue(kept.exists())
        assertFalse(old.exists())

        // The login handler replies later, so the test waits for the reply. Its value is then the
        // stored OPEN_ID, and a Login event is recorded.
        val login = activity.send("channel:login", "taptapLogin")
        waitFor { login.replied }
        assertEquals(MyPreferenceUtil.OPEN_ID, login.value)
        assertEquals("Login", ThinkingAnalyticsSDK.getRecordedEvents().last().name)

        activity.send("channel:advertise", "showSplashAd")
        // The advert stand-in has no advert: its answer shows in the utility library's toast view.
        shadowOf(Looper.getMainLooper()).idle()
        // The toast has a custom view group, so its message is the text of the first TextView
        // child.
        val toast = ShadowToast.getLatestToast().view as ViewGroup
        val text = (0 until toast.childCount).map { toast.getChildAt(it) }.filterIsInstance<TextView>().first().text
        assertTrue(text.toString(), text.contains("YOUR_AD_CODE_ID"))
    }

    @Test
    fun live2dWallpaperDownloadsOpensThePickerAndTheViewRendersIt() {
        // Reset first, because models.single() below expects exactly one model from this test.
        ShadowJniBridgeJava.reset()
        // Set so the download flow ends at the wallpaper picker, which the test waits for.
        MyPreferenceUtil.NEVER_SHOW = true
        val activity = start()
        activity.send("channel:set_wallpaper", "setWallpaper", mapOf("tag" to "live2d", "live2dfiles" to "['hiyori']", "id" to "101", "downloadurl" to "${server.baseUrl()}/files/zip/hiyori.zip"))
        // Downloading and unzipping the model takes time, so the wait allows up to 30 seconds for
        // the picker intent.
        waitFor(30_000) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // The picker is pointed at LiveWallpaperV2Service through the live-wallpaper component
        // extra.
        assertEquals(LiveWallpaperV2Service::class.java.name,
            picker.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className)

        // Creates the live2d platform view with id 0 from the engine's registry, as the Dart side
        // would request it.
        val view = activity.flutterEngine!!.platformViewsController.registry.createView(activity, "live2d", 0, null)
        assertTrue(view.view is GLSurfaceView)
        // The renderer is private, so reflection reads it. onSurfaceCreated is called directly so
        // the model load happens now, on the test's thread.
        val renderer = view.javaClass.getDeclaredField("renderer").apply { isAccessible = true }.get(view) as GLSurfaceView.Renderer
        renderer.onSurfaceCreated(null, null)
        // The wallpaper renderer must hold one model, loaded with no missing files; the failure
        // message lists any that are missing.
        val model = ShadowJniBridgeJava.getRenderer(Live2DMgr.WALLPAPER).models.single()
        assertTrue(model.missingFiles.toString(), model.loaded)
    }

    @Test
    fun flutterManagerStartsTheActivityWithTheCachedEngine() {
        // The default engine is initialised first, because startActivity's intent refers to that
        // cached engine.
        FlutterManager.shared.initDefaultEngine(app)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlutterManager.startActivity(home)
        val intent: Intent = shadowOf(home).nextStartedActivity
        // A FlutterActivity built from that intent must attach the very same engine instance, not
        // a new one.
        val activity = Robolectric.buildActivity(io.flutter.embedding.android.FlutterActivity::class.java, intent).setup().get()
        assertTrue(activity.flutterEngine === FlutterManager.shared.engine)
    }
}
