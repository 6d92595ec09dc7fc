package com.pelvitix.hcollege.library

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitix.hcollege.library.util.ShareUtil
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.ui.activity.intelligence.IntelligenceResultActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareActivityTest : AppTest() {

    /** A screen shares a picture: the dialog opens for a result; a channel shares and its result goes back to the caller. */
    @Test
    fun moreSharesThroughTheSystemChooser() {
        val caller = Robolectric.buildActivity(IntelligenceResultActivity::class.java).setup().get()
        ShareUtil.shareBitmap(caller, "-1", "title", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "content")
        val share = Robolectric.buildActivity(ShareActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        channel(share, "更多").performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).nextStartedActivity.action)
        assertEquals(true, share.isFinishing)
        assertEquals(ShareActivity.STATUS_SUCCESS, shadowOf(share).resultIntent.getIntExtra("extra_share_status", 0))
    }

    @Test
    fun cancelClosesTheDialog() {
        val intent = Intent().putExtra(ShareActivity.EXTRA_SHARE_DATA, com.pelvitix.hcollege.library.bean.ShareEntity())
        val share = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        share.findViewById<View>(R.id.btn_cancel)!!.performClick()
        assertEquals(true, share.isFinishing)
        assertEquals(ShareActivity.STATUS_CANCEL, shadowOf(share).resultIntent.getIntExtra("extra_share_status", 0))
    }

    private fun channel(share: Activity, name: String): View {
        val grid = share.findViewById<RecyclerView>(R.id.rv_share)!!
        return (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text)!!.text.contains(name) }
    }
}
