package com.pelvitix.live2d.wallpaper.ui.activity

import android.content.Intent
import android.view.View
import com.pelvitix.hcollege.library.ShareActivity
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.jni.ShadowJniBridgeJava
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.activity.feedback.FeedbackActivity
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Live2DPreviewActivityTest : AppTest() {

    @Test
    fun theButtonsFavourShareReportAndReturn() {
        ShadowJniBridgeJava.reset()
        MyPreferenceUtil.MYFAVORSET = mutableSetOf()
        Live2DMgr.getInstance().setModels(listOf("hiyori/"), listOf("hiyori"))
        val item = Live2DItem("101", "", "", "", server.baseUrl() + "/files/img/starry_cover.png", null, tag = "live2d", author = null, jump = "",
            sound = null, soundurl = null, starttime = null)
        val intent = Intent(RuntimeEnvironment.getApplication(), Live2DPreviewActivity::class.java)
            .putParcelableArrayListExtra("list", arrayListOf(item)).putExtra("position", 0)
        val activity = Robolectric.buildActivity(Live2DPreviewActivity::class.java, intent).setup().get()
        assertEquals(item.id, activity.mItem!!.id)

        val favourite = activity.findViewById<View>(R.id.iv_favourite)!!
        favourite.performClick()
        assertEquals(setOf("101"), MyPreferenceUtil.MYFAVORSET)
        assertTrue(favourite.isSelected)
        favourite.performClick()
        assertEquals(emptySet<String>(), MyPreferenceUtil.MYFAVORSET)

        activity.findViewById<View>(R.id.iv_share)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(ShareActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        activity.findViewById<View>(R.id.iBtn_more)!!.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<View>(R.id.btn_feedback)!!.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.iBtn_return)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
