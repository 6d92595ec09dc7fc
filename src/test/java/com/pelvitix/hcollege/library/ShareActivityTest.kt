package com.pelvitix.hcollege.library

import android.content.Intent
import android.view.View
import com.pelvitix.live2d.wallpaper.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
}
