/*
 * Opens WebViewActivity through Robolectric with intent extras, then checks which URL the WebView
 * loaded and what the title bar shows. It then calls the view's WebViewClient and WebChromeClient
 * callbacks by hand to check link handling, title updates, the progress bar and the back button.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest : AppTest() {

    /**
     * Each call builds and sets up a fresh activity, so the loop below gets one activity per extra
     * value.
     */
    private fun open(intent: Intent.() -> Unit): WebViewActivity =
        Robolectric.buildActivity(WebViewActivity::class.java, Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).apply(intent)).setup().get()

    private val WebViewActivity.web get() = requireViewById<WebView>(R.id.webView)
    private val WebViewActivity.barTitle get() = requireViewById<TextView>(R.id.title_tv).text.toString()

    @Test
    fun opensThePrivacyAgreementOrGivenPageKeepsLinksInsideAndTakesThePagesTitle() {
        // An isPrivacy of true or false picks one of two fixed pages, each with its own bar title;
        // the url extra is tried separately after the loop.
        for ((extra, page) in listOf(
            true to ("https://docs.example/privacy.html" to "隐私政策"),
            false to ("https://docs.example/permission.html" to "用户协议")
        )) {
            val activity = open { putExtra("isPrivacy", extra) }
            assertEquals(page, shadowOf(activity.web).lastLoadedUrl to activity.barTitle)
        }
        val activity = open { putExtra("url", "${server.baseUrl()}/page.html") }
        assertEquals("${server.baseUrl()}/page.html" to "AI绘画", shadowOf(activity.web).lastLoadedUrl to activity.barTitle)
        // a link loads in the same view
        assertTrue(activity.web.webViewClient.shouldOverrideUrlLoading(activity.web, "https://docs.example/next.html"))
        // The shadow's lastLoadedUrl moving to the link shows that the client loaded the link
        // itself rather than only reporting it as handled.
        assertEquals("https://docs.example/next.html", shadowOf(activity.web).lastLoadedUrl)
        activity.web.webChromeClient!!.onReceivedTitle(activity.web, "Next page")
        assertEquals("Next page", activity.barTitle)
        // A progress of 100 is the value expected to hide the pb bar; lower values are not checked
        // here.
        activity.web.webChromeClient!!.onProgressChanged(activity.web, 100)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.pb).visibility)
        activity.requireViewById<View>(R.id.back_iv).performClick()
        assertTrue(activity.isFinishing)
    }
}
