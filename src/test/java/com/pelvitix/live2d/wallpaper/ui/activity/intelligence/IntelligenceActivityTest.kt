/*
 * Exercises the AI drawing screens against the test server. Keyword cards are picked in
 * IntelligenceActivity, and the generated image is stored in preferences under tempImageKey and
 * shown by IntelligenceResultActivity. The result screen can share the image as a card or publish
 * it as an upload that is appended to allItemList. Other tests cover a refused drawing, publishing
 * while signed out, an upload answer that is not JSON and a server that never answers. card and
 * views find keyword cards by their shown text in the live view tree.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.intelligence

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.pelvitix.hcollege.library.ShareActivity
import com.pelvitix.hcollege.library.bean.ShareEntity
import com.pelvitix.hcollege.library.shareRequest
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.activity.LoginActivity
import com.pelvitix.live2d.wallpaper.ui.activity.homePage.HomePageActivity
import com.pelvitix.live2d.wallpaper.utils.DismissListener
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.allItemList
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class IntelligenceActivityTest : AppTest() {

    @Test
    fun robotBannerGeneratesAnImageThatIsShownAndPublished() {
        apiUrl = server.baseUrl()
        // A non-empty OPEN_ID counts as signed in, which publishing needs.
        MyPreferenceUtil.OPEN_ID = "ai-user"
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        home.findViewById<View>(R.id.ic_robot)!!.performClick()
        val ai = Robolectric.buildActivity(IntelligenceActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The bundled keywords have no pictures; the server's config gives some.
        waitFor { card(ai, "少女")?.findViewById<View>(R.id.preview)?.visibility == View.VISIBLE }
        card(ai, "少女")!!.performClick()
        card(ai, "森林")!!.performClick()
        ai.findViewById<View>(R.id.generate_button)!!.performClick()
        waitFor { shadowOf(ai).peekNextStartedActivity() != null }
        // The prompt is sent as comma-joined numbers, one per picked keyword; 少女 and 森林 give 1,7.
        assertEquals("1,7", server.params("/ai/image").last()["prompt"])

        val result = Robolectric.buildActivity(IntelligenceResultActivity::class.java, shadowOf(ai).nextStartedActivity).setup().get()
        // The stored Base64 image is decoded here so that its top-left pixel can be compared with
        // the preview's bitmap.
        val image = Base64.decode(SPUtils.getInstance().getString("tempImageKey"), Base64.DEFAULT)
        val top = BitmapFactory.decodeByteArray(image, 0, image.size).getPixel(0, 0)
        val preview = result.findViewById<ImageView>(R.id.preview)!!
        // Comparing the single pixel at (0,0) checks that the preview shows the stored image
        // without comparing whole bitmaps.
        waitFor { (preview.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == top }
        // Share hands a card with the picture to the share dialog.
        result.findViewById<View>(R.id.share_button)!!.performClick()
        // shareRequest gives the intent handed to ShareActivity, and the imgUrl of its ShareEntity
        // is a file path to the card image.
        val card = (shareRequest(result).getSerializableExtra(ShareActivity.EXTRA_SHARE_DATA) as ShareEntity).imgUrl
        // The card must be drawn at the screen's full width, taken from
        // displayMetrics.widthPixels.
        assertEquals(result.resources.displayMetrics.widthPixels, BitmapFactory.decodeFile(card).width)

        result.findViewById<View>(R.id.publish_button)!!.performClick()
        waitFor { result.isFinishing }
        // The upload must carry the signed-in user and the exact stored image bytes, and its id
        // must end up as the last entry of allItemList.
        val upload = server.uploads().last()
        assertEquals("ai-user", upload.userId)
        assertEquals(image.toList(), upload.image.toList())
        assertEquals(upload.id, allItemList.last().id)
    }

    @Test
    fun aRefusedDrawingsLoadingClosesOnBackAndTakesOneKeywordPerCategory() {
        apiUrl = server.baseUrl()
        val ai = Robolectric.buildActivity(IntelligenceActivity::class.java).setup().get()
        // the server refuses a drawing of no keywords; Back closes its loading and tells the listener
        var dismissed = 0
        // The listener is registered before the click, so the dismiss caused by Back is counted.
        ShowUtils.dismissListener(object : DismissListener { override fun onLoadingDismiss() { dismissed++ } })
        ai.findViewById<View>(R.id.generate_button)!!.performClick()
        // An empty prompt in the server's record shows that no cards were picked; the loading
        // dialog must also be up before Back is pressed.
        waitFor { server.params("/ai/image").any { it["prompt"] == "" } && ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().onBackPressed()
        // Idling runs the dismiss work queued by Back before the dialog state and the count are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false to 1, ShadowDialog.getLatestDialog().isShowing to dismissed)
        // The taps include a second keyword from one category and a repeated tap, yet the prompt
        // must still hold one number per category, here 2 and 7.
        for (k in listOf("少女", "猫咪", "海边", "海边", "森林")) card(ai, k)!!.performClick()
        ai.findViewById<View>(R.id.generate_button)!!.performClick()
        waitFor { shadowOf(ai).peekNextStartedActivity() != null }
        assertEquals("2,7", server.params("/ai/image").last()["prompt"])
    }

    @Test
    fun publishingNeedsASignIn() {
        apiUrl = server.baseUrl()
        MyPreferenceUtil.OPEN_ID = ""
        SPUtils.getInstance().put("tempImageKey", "iVBORw0KGgo=")
        // Counting uploads first lets a later assertion show that a signed-out publish sends
        // nothing.
        val uploads = server.params("/ai/upload").size
        val result = Robolectric.buildActivity(IntelligenceResultActivity::class.java).setup().get()
        result.findViewById<View>(R.id.publish_button)!!.performClick()
        waitFor { shadowOf(result).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
        assertEquals(uploads, server.params("/ai/upload").size)
        assertFalse(result.isFinishing)
    }

    @Test
    fun anUploadAnswerThatIsNotJsonAddsNothing() {
        // A server whose /ai/upload answers plain text.
        val text = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The handler reads the whole request body before answering, then sends the two-byte body
        // "ok" with a declared length of 2.
        text.createContext("/ai/upload") { ex ->
            ex.requestBody.readBytes()
            ex.sendResponseHeaders(200, 2)
            ex.responseBody.use { it.write("ok".toByteArray()) }
        }
        text.start()
        try {
            // Port 0 passed to create let the system pick a free port, which text.address.port
            // gives back.
            apiUrl = "http://127.0.0.1:${text.address.port}"
            MyPreferenceUtil.OPEN_ID = "ai-user"
            SPUtils.getInstance().put("tempImageKey", "iVBORw0KGgo=")
            // Clearing allItemList first means that any entry after the publish could only come
            // from this answer.
            allItemList.clear()
            val result = Robolectric.buildActivity(IntelligenceResultActivity::class.java).setup().get()
            result.findViewById<View>(R.id.publish_button)!!.performClick()
            waitFor { result.isFinishing }
            assertEquals(0, allItemList.size)
        } finally {
            // stop(0) shuts the server at once; it sits in finally so that a failed assertion does
            // not leave the port open.
            text.stop(0)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPublishWithNoAnswerAndAShareWithNoPictureCloseTheirLoading() {
        // Opening and closing a ServerSocket on port 0 yields a free local port with nothing
        // listening, so the publish request cannot connect.
        apiUrl = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        MyPreferenceUtil.OPEN_ID = "ai-user"
        // Opened through "check progress" before any drawing: no picture is stored.
        SPUtils.getInstance().remove("tempImageKey")
        val result = Robolectric.buildActivity(IntelligenceResultActivity::class.java).setup().get()
        result.findViewById<View>(R.id.publish_button)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == result.getString(R.string.network_error) }
        // After the failed publish the loading dialog is closed and the screen stays open for
        // another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing || result.isFinishing)
        result.findViewById<View>(R.id.share_button)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == result.getString(R.string.share_failed) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** The keyword card showing [title]. */
    private fun card(activity: Activity, title: String): View? =
        views(activity.window.decorView).firstOrNull { it.id == R.id.keyword && (it as TextView).text == title }
            ?.let { it.parent.parent as View }

    /**
     * Returns the view followed by all its descendants, depth-first; card relies on the keyword
     * TextView sitting two levels below the card view.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
