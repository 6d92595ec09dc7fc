/*
 * Opens the Live2D preview activity on a list of one item and presses its buttons in turn.
 * Favourite toggles the id in MYFAVORSET, share opens ShareActivity after the cover loads, and the
 * more menu's feedback entry opens FeedbackActivity. The return button finishes the activity. The
 * set button opens the live-wallpaper picker in the same task, and an OK result with the app's
 * service as wallpaper marks hiyori as running. A cover that fails to load ends the share with a
 * failure toast and no loading dialog left showing.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.pelvitix.hcollege.library.ShareActivity
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.jni.ShadowJniBridgeJava
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.activity.feedback.FeedbackActivity
import com.pelvitix.live2d.wallpaper.ui.service.LiveWallpaperV2Service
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Live2DPreviewActivityTest : AppTest() {

    @Test
    fun theButtonsFavourShareReportAndReturn() {
        ShadowJniBridgeJava.reset()
        // Starts from an empty set, so the first click adds exactly 101 and the second empties it
        // again.
        MyPreferenceUtil.MYFAVORSET = mutableSetOf()
        val activity = preview(server.baseUrl() + "/files/img/starry_cover.png")
        assertEquals("101", activity.mItem!!.id)

        val favourite = activity.findViewById<View>(R.id.iv_favourite)!!
        favourite.performClick()
        assertEquals(setOf("101"), MyPreferenceUtil.MYFAVORSET)
        // The button's selected state follows whether the id is in the set.
        assertTrue(favourite.isSelected)
        favourite.performClick()
        assertEquals(emptySet<String>(), MyPreferenceUtil.MYFAVORSET)

        activity.findViewById<View>(R.id.iv_share)!!.performClick()
        // Share loads the cover from the test server first, so the ShareActivity intent appears
        // only after a wait.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(ShareActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        activity.findViewById<View>(R.id.iBtn_more)!!.performClick()
        // The more button opens a popup window; the feedback button lives in the latest popup's
        // content view, not in the activity.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<View>(R.id.btn_feedback)!!.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.iBtn_return)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    private fun preview(image: String): Live2DPreviewActivity {
        // hiyori is registered as the only model, in dir "hiyori/", before the activity reads it.
        // The intent carries a one-item list at position 0 with tag live2d, and the image argument
        // is the cover URL.
        Live2DMgr.getInstance().setModels(listOf("hiyori/"), listOf("hiyori"))
        val item = Live2DItem("101", "", "", "", image, null, tag = "live2d", author = null, jump = "", sound = null, soundurl = null, starttime = null)
        val intent = Intent(RuntimeEnvironment.getApplication(), Live2DPreviewActivity::class.java)
            .putParcelableArrayListExtra("list", arrayListOf(item)).putExtra("position", 0)
        return Robolectric.buildActivity(Live2DPreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun setOpensThePickerInThisTaskAndItsReturnMarksTheModelRunning() {
        ShadowJniBridgeJava.reset()
        val activity = preview("")
        activity.findViewById<View>(R.id.iBtn_set)!!.performClick()
        var picker: Intent? = null
        waitFor { picker = shadowOf(activity).nextStartedActivityForResult?.intent; picker != null }
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker!!.action)
        // A picker started for a result in a new task answers "cancelled" at once.
        assertEquals(0, picker!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        // The permission is granted and setWallpaperComponent called by reflection, so the
        // wallpaper manager already reports the app's service when the picker's result arrives.
        shadowOf(activity.application).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager::class.java.getMethod("setWallpaperComponent", ComponentName::class.java)
            .invoke(WallpaperManager.getInstance(activity), ComponentName(activity, LiveWallpaperV2Service::class.java))
        // An OK result at that point finishes the activity and records hiyori as the running
        // model.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals("hiyori", Live2DMgr.getInstance().runModelName)
    }

    @Test
    fun aShareWhoseImageDoesNotLoadClosesItsLoading() {
        val activity = preview(server.baseUrl() + "/files/img/missing.png")
        activity.findViewById<View>(R.id.iv_share)!!.performClick()
        // The server has no missing.png, so the share ends with the share_failed toast.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.share_failed) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
