package com.pelvitix.live2d.wallpaper

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/**
 * The stand-in server, started once for all tests; the setting "wallpaper.server" points the
 * app's fixed hosts at it.
 */
object TestServer {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("wallpaper.server", it.baseUrl()) }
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
