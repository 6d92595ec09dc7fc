/*
 * Checks the feedback form end to end by typing into the data-binding fields and pressing commit.
 * Commit either posts both fields to the test server or flags the blank ones, and the error labels
 * and toasts are read back. The feedback helper points apiUrl at the server before the activity
 * starts, so the activity's requests go there.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.feedback

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.databinding.ActivityFeedbackBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest : AppTest() {

    private fun feedback(): Pair<FeedbackActivity, ActivityFeedbackBinding> {
        apiUrl = server.baseUrl()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // The binding is recovered from the first child of android.R.id.content, which holds the
        // layout the activity set; the !! throws if that view was not inflated through data
        // binding.
        return activity to DataBindingUtil.getBinding(activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
    }

    @Test
    fun bothFieldsFilledArePostedWithASuccessToastAndTheScreenCloses() {
        val (activity, b) = feedback()
        b.etFeedback.setText("  the wallpaper stops  ")
        b.etContactInformation.setText("qq 12345")
        b.btnCommit.performClick()
        // Finishing is taken as the sign that the post is complete, so the server's record is read
        // only after it.
        waitFor { activity.isFinishing }
        val sent = server.feedback().last()
        // Leading and trailing spaces are trimmed before sending, so "  the wallpaper stops  "
        // arrives without them.
        assertEquals(listOf("the wallpaper stops", "qq 12345"), listOf(sent["problem"], sent["contentDetails"]))
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBlankFieldShowsItsLabelAndAToastAndNothingIsSent() {
        val (activity, b) = feedback()
        // Counting the server's records first lets the last assertion show that no blank submit
        // added one.
        val before = server.feedback().size
        val labels = { listOf(b.tvErrorFeedback.visibility, b.tvErrorContact.visibility) }
        // whitespace counts as blank; each blank field gets its label
        b.etFeedback.setText("   ")
        b.btnCommit.performClick()
        // Idling the main looper runs any queued work, so the latest toast can be read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), labels())
        assertEquals("联系方式不能为空，请输入联系方式", ShadowToast.getTextOfLatestToast())
        // typing clears the labels; only the field still blank is marked again
        b.etFeedback.setText("crash")
        assertEquals(listOf(View.GONE, View.GONE), labels())
        b.btnCommit.performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), labels())
        b.etContactInformation.setText("mail")
        b.etFeedback.setText("")
        b.btnCommit.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(View.VISIBLE, View.GONE), labels())
        assertEquals("反馈内容不能为空，请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(before, server.feedback().size)
    }
}
