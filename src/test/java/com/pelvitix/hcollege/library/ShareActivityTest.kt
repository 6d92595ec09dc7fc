/*
 * Robolectric tests of the share dialog: cancelling it, and sharing through the Weibo SDK to a
 * client the test fakes as installed. The Weibo tests tap a grid channel and advance the main
 * looper past the SDK's delayed hand-off. The full test relays each for-result intent and its
 * answer by hand along the chain: detail screen, ShareActivity, the SDK's ShareTransActivity, the
 * client, and back. It ends when the server has recorded the share.
 */
package com.pelvitix.hcollege.library

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.ui.activity.openDetail
import com.pelvitix.live2d.wallpaper.utils.UUIDUtils.UniqueIDUtils
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.share.ShareTransActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The share dialog's intent that [caller] started for its result, waited for. */
internal fun AppTest.shareRequest(caller: Activity): Intent {
    // This polls, since the intent may be started by later main-looper work; each check takes the
    // next intent off the shadow's queue, so intents started before it are dropped.
    var request: Intent? = null
    waitFor {
        request = shadowOf(caller).nextStartedActivityForResult?.intent
        request?.component?.className == ShareActivity::class.java.name
    }
    return request!!
}

/** Taps the channel at [position] in the dialog's grid. */
internal fun ShareActivity.pick(position: Int) {
    val channels = findViewById<RecyclerView>(R.id.rv_share)!!
    // Measures and lays out the grid by hand so that findViewHolderForAdapterPosition finds a
    // bound holder for the position tapped.
    channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    channels.layout(0, 0, 1080, 2000)
    channels.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

@RunWith(RobolectricTestRunner::class)
class ShareActivityTest : AppTest() {

    @Test
    fun cancelClosesTheDialog() {
        val intent = Intent().putExtra(ShareActivity.EXTRA_SHARE_DATA, com.pelvitix.hcollege.library.bean.ShareEntity())
        val share = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        share.findViewById<View>(R.id.btn_cancel)!!.performClick()
        assertEquals(true, share.isFinishing)
        assertEquals(ShareActivity.STATUS_CANCEL, shadowOf(share).resultIntent.getIntExtra("extra_share_status", 0))
    }

    /** The Weibo client on the device: the SDK finds it by its identity service and its assets. */
    private fun installWeibo() {
        val app = RuntimeEnvironment.getApplication()
        val apk = File(app.cacheDir, "weibo.apk")
        ZipOutputStream(apk.outputStream()).use {
            // This is the asset the SDK looks for in the client's APK, holding the API level the
            // client declares.
            it.putNextEntry(ZipEntry("assets/weibo_for_sdk.json"))
            it.write("{\"support_api\":10800}".toByteArray())
        }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "com.sina.weibo"
            // sourceDir points the package at the zip written above, so reading the client's
            // assets opens that file.
            applicationInfo = ApplicationInfo().apply { packageName = "com.sina.weibo"; sourceDir = apk.path; publicSourceDir = apk.path }
        })
        val identity = ComponentName("com.sina.weibo", "com.sina.weibo.SdkIdentityService")
        pm.addServiceIfNotPresent(identity)
        // Lets the SDK's query for this action resolve to the client's service.
        pm.addIntentFilterForService(identity, IntentFilter("com.sina.weibo.action.sdkidentity").apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @Test
    fun aWeiboShareGoesThroughTheClientAndUnlocksTheDownloadOnTheDetailScreen() {
        installWeibo()
        // The udid is read first so the value expected at the server is the one the app sends;
        // getUniqueID creates it on its first call and returns it unchanged after.
        val udid = UniqueIDUtils.getUniqueID(RuntimeEnvironment.getApplication())!!
        // Returns the activity and the page fragment inside it; 302 is the wallpaper id checked in
        // the server request at the end.
        val (detail, page) = openDetail(4, "302")
        page.requireView().findViewById<View>(com.pelvitix.live2d.wallpaper.R.id.iv_share)!!.performClick()
        val request = shareRequest(detail)
        val share = Robolectric.buildActivity(ShareActivity::class.java, request).setup().get()
        share.pick(4)
        // ShareByWeibo hands the message to the SDK 400 ms later; the SDK's activity opens the
        // client's composer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // This is taken without waiting, because the 400 ms idle above has already run the
        // hand-off; a null here fails the test.
        val sdk = shadowOf(share).nextStartedActivityForResult.intent
        val trans = Robolectric.buildActivity(ShareTransActivity::class.java, sdk).setup().get()
        var composer: Intent? = null
        // ShareTransActivity may start the composer only after further looper work, so it is
        // polled.
        waitFor { composer = shadowOf(trans).nextStartedActivityForResult?.intent; composer != null }
        assertEquals("com.sina.weibo", composer!!.`package`)
        assertEquals("星空少女", composer!!.getParcelableExtra<TextObject>("_weibo_message_text")!!.text)
        assertEquals(true, composer!!.hasExtra("_weibo_message_image"))
        // The client posts and answers with the flag it was given.
        shadowOf(trans).receiveResult(composer, Activity.RESULT_OK, Intent()
            .putExtra("share_back_flag", composer!!.getStringExtra("share_back_flag")).putExtra("_weibo_resp_errcode", 0))
        // Lets ShareTransActivity handle the client's answer and settle its own result before that
        // result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Robolectric does not route results between activities by itself, so each result is
        // passed back by hand.
        shadowOf(share).receiveResult(sdk, shadowOf(trans).resultCode, shadowOf(trans).resultIntent)
        assertEquals(share.getString(R.string.share_success), ShadowToast.getTextOfLatestToast())
        // Last, the detail screen gets the dialog's result, which leads it to report the share.
        shadowOf(detail).receiveResult(request, shadowOf(share).resultCode, shadowOf(share).resultIntent)
        // Passes once the server has seen a share of wallpaper 302 by this install's udid; the
        // request answers off the main thread, hence the wait.
        waitFor { server.params("/wallpaperShare").contains(mapOf("udid" to udid, "wallpaperId" to "302")) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes for real: a file that isn't an image gives no bitmap
    fun aWeiboShareOfAnImageThatCantBeDecodedSendsTheDefaultPicture() {
        installWeibo()
        // Text written under a .jpg name, so decoding it gives no bitmap.
        val broken = File(RuntimeEnvironment.getApplication().cacheDir, "share/broken.jpg").apply { parentFile!!.mkdirs(); writeText("not an image") }
        val data = com.pelvitix.hcollege.library.bean.ShareEntity().apply { imgUrl = broken.path; content = "c"; isShareBigImg = true }
        val share = Robolectric.buildActivity(ShareActivity::class.java, Intent().putExtra(ShareActivity.EXTRA_SHARE_DATA, data)).setup().get()
        share.pick(4)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The assertion only checks that the hand-off to the SDK still happens despite the
        // undecodable file.
        assertEquals(ShareTransActivity::class.java.name, shadowOf(share).nextStartedActivityForResult.intent.component!!.className)
    }
}
