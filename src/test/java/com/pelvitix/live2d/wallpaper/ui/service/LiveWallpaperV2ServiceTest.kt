/*
 * Robolectric tests of the live wallpaper service's engine in its two launch modes: mode 0 drives
 * the Live2D renderer, whose native calls ShadowJniBridgeJava records, and mode 1 plays a looping
 * video through a shadowed MediaPlayer. The Live2D tests write small model files into the cache
 * directory and hand them to Live2DMgr. They then call the engine's and renderer's callbacks in
 * the order a running wallpaper would, and check what the shadow saw: models loaded, surface size,
 * frames, touches and lifecycle calls. Each test stores WALLPAPER_LAUNCH_MODE before calling
 * onCreateEngine.
 */
package com.pelvitix.live2d.wallpaper.ui.service

import android.media.MediaPlayer
import android.opengl.GLSurfaceView
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.jni.ShadowJniBridgeJava
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LiveWallpaperV2ServiceTest : AppTest() {

    /**
     * Stores the mode first, then builds a fresh service and asks it for an engine; the service
     * itself is not kept.
     */
    private fun engine(mode: Int): WallpaperService.Engine {
        MyPreferenceUtil.WALLPAPER_LAUNCH_MODE = mode
        return Robolectric.buildService(LiveWallpaperV2Service::class.java).create().get().onCreateEngine()
    }

    /**
     * getDeclaredField sees only fields declared on the engine's own class, not inherited ones,
     * and the reified cast throws if the field is not a T.
     */
    private inline fun <reified T> WallpaperService.Engine.field(name: String): T =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    /**
     * Robolectric runs no EGL, so the GL thread never reaches the renderer: the renderer's
     * callbacks are called here as that thread would call them.
     */
    @Test
    fun modeZeroDrawsTheChosenModelsAndTakesTouches() {
        // The shadow's records are static, so anything left by another test would break the exact
        // counts and lists asserted below.
        ShadowJniBridgeJava.reset()
        val service = Robolectric.buildService(LiveWallpaperV2Service::class.java).create().get()
        File(service.cacheDir, "toy").mkdirs()
        // The shadow reads dir + name + ".model3.json", so "toy/" and "toy" give
        // toy/toy.model3.json, and then each file named under FileReferences, here only toy.moc3.
        File(service.cacheDir, "toy/toy.model3.json").writeText("""{"FileReferences":{"Moc":"toy.moc3"}}""")
        File(service.cacheDir, "toy/toy.moc3").writeText("moc")
        Live2DMgr.getInstance().setModels(listOf("toy/"), listOf("toy"))
        MyPreferenceUtil.WALLPAPER_LAUNCH_MODE = 0
        val engine = service.onCreateEngine()
        engine.onCreate(engine.surfaceHolder)
        val renderer = engine.field<GLSurfaceView.Renderer>("renderer")
        // The shadow loads the models when a surface is created, so the models assertion below
        // depends on this call.
        renderer.onSurfaceCreated(null, null)
        renderer.onSurfaceChanged(null, 320, 480)
        engine.onVisibilityChanged(true)
        // A snapshot asked for is read from the frame just drawn.
        Live2DMgr.getInstance().isTakePic = true
        // Stays -1 unless glReadPixels is called; the value 1 shows the pixels were read after
        // this frame's single nativeOnDrawFrame.
        var framesDrawnAtRead = -1
        // A dynamic proxy implements GL10 and answers every call with null, so the renderer can
        // make GL calls with no context while the test watches for glReadPixels.
        renderer.onDrawFrame(javax.microedition.khronos.opengles.GL10::class.java.cast(
            java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
                arrayOf(javax.microedition.khronos.opengles.GL10::class.java)) { _, method, _ ->
                if (method.name == "glReadPixels") framesDrawnAtRead = ShadowJniBridgeJava.getRenderer(Live2DMgr.WALLPAPER).framesDrawn
                null
            }))
        assertEquals(1, framesDrawnAtRead)
        val now = SystemClock.uptimeMillis()
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        val drawn = ShadowJniBridgeJava.getRenderer(Live2DMgr.WALLPAPER)
        // Loaded means both the json and the moc file it names were found under the cache
        // directory.
        assertEquals(listOf("toy/" to true), drawn.models.map { it.dir to it.loaded })
        assertEquals(320 to 480, drawn.width to drawn.height)
        // The shadow stores the action as a float beside x and y, hence toFloat in the expected
        // list.
        assertEquals(listOf(MotionEvent.ACTION_DOWN.toFloat(), 10f, 20f), ShadowJniBridgeJava.getTouches().single().toList())
        engine.onVisibilityChanged(false)
        // Robolectric attaches no wallpaper connection, which isPreview reads: an empty one stands in.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        // allocateInstance makes the wrapper without running any constructor, leaving all its
        // fields at their defaults.
        WallpaperService.Engine::class.java.getDeclaredField("mIWallpaperEngine").apply { isAccessible = true }
            .set(engine, unsafe.allocateInstance(Class.forName("android.service.wallpaper.WallpaperService\$IWallpaperEngineWrapper")))
        engine.onDestroy()
        // Across the whole test the shadow saw exactly one lifecycle call; any start, pause or
        // destroy would fail this equality.
        assertEquals(listOf("stop"), ShadowJniBridgeJava.getLifecycle())
    }

    @Test
    fun afterARestartTheStoredModelsAreDrawnInOrder() {
        ShadowJniBridgeJava.reset()
        val cache = RuntimeEnvironment.getApplication().cacheDir
        // Three models under one stage folder; the assertion below checks their order survives the
        // restart.
        val names = listOf("stage", "mika", "neko")
        for (name in names) {
            File(cache, "stage/$name").mkdirs()
            File(cache, "stage/$name/$name.model3.json").writeText("""{"FileReferences":{"Moc":"$name.moc3"}}""")
            File(cache, "stage/$name/$name.moc3").writeText("moc")
        }
        // Dirs end in a slash because the shadow joins dir and name with nothing between them.
        Live2DMgr.getInstance().setModels(names.map { "stage/$it/" }, names)
        // The restarted process starts with a new Live2DMgr: only the stored models are left.
        ReflectionHelpers.setStaticField(Live2DMgr::class.java, "instance", null)
        val engine = engine(0)
        engine.onCreate(engine.surfaceHolder)
        // Only surface creation is needed, since that is where the shadow loads models, in the
        // order of the arrays it gets.
        engine.field<GLSurfaceView.Renderer>("renderer").onSurfaceCreated(null, null)
        assertEquals(names.map { "stage/$it/" to true },
            ShadowJniBridgeJava.getRenderer(Live2DMgr.WALLPAPER).models.map { it.dir to it.loaded })
    }

    @Test
    fun modeOnePlaysTheCurrentVideoWhileVisible() {
        MyPreferenceUtil.CURRENT_VIDEO_PATH = "/sdcard/clip.mp4"
        // ShadowMediaPlayer rejects a data source with no registered info; this gives the clip a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/clip.mp4"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val engine = engine(1)
        engine.onSurfaceCreated(engine.surfaceHolder)
        val media = engine.field<MediaPlayer>("player")
        val player = shadowOf(media)
        // Polls rather than asserting at once, since preparation can complete asynchronously.
        waitFor { player.state == ShadowMediaPlayer.State.PREPARED }
        assertEquals(DataSource.toDataSource("/sdcard/clip.mp4"), player.dataSource)
        assertTrue(media.isLooping)
        engine.onVisibilityChanged(true)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        engine.onSurfaceDestroyed(engine.surfaceHolder)
        // END is the state after release(), so destroying the surface must release the player, not
        // only stop it.
        assertEquals(ShadowMediaPlayer.State.END, player.state)
    }
}
