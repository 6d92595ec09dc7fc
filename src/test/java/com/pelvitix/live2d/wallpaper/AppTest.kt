package com.pelvitix.live2d.wallpaper

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.FileProvider
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/**
 * Base of the app's tests: the stand-in server (the setting "wallpaper.server" points the app's
 * fixed hosts at it), the start-up Android does before the app's code runs, and a wait on the
 * main looper.
 */
abstract class AppTest {

    companion object {
        val server: StubServer by lazy { StubServer.start(0) }
    }

    @Before
    fun startLikeAProcess() {
        // Each graphics mode has its own sandbox, so its own server: the app asks this test's one.
        System.setProperty("wallpaper.server", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's content providers (the libraries' set-up among them) at
        // start; Robolectric only when asked. FileProvider keeps each authority's folders for the
        // process, and each test's app has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it)
        }
        // App registers its network receiver once per process, but Robolectric makes a new App
        // for each test in the same process: this one gets the process's receiver.
        val field = App::class.java.getDeclaredField("networkReceiver").apply { isAccessible = true }
        val receiver = field.get(null) as BroadcastReceiver
        if (shadowOf(app).registeredReceivers.none { it.broadcastReceiver === receiver }) {
            app.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        }
    }

    /**
     * Runs the main looper until [done] holds: network answers arrive on other threads.
     */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
