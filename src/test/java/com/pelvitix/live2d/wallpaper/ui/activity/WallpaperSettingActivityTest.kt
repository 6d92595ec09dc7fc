/*
 * Builds the settings activity under Robolectric and reads the preference screen of the fragment
 * in R.id.settings. It checks the keys and titles in screen order, then checks that the back
 * button finishes the activity.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

import android.view.View
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WallpaperSettingActivityTest : AppTest() {

    @Test
    fun showsTheSettingViewAndClosesOnBack() {
        val activity = Robolectric.buildActivity(WallpaperSettingActivity::class.java).setup().get()
        // The cast throws a ClassCastException if that container holds any other fragment, so the
        // layout must host WallpaperSettingFragment there.
        val screen = (activity.supportFragmentManager.findFragmentById(R.id.settings) as WallpaperSettingFragment).preferenceScreen
        assertEquals(
            listOf("OPEN_AUDIO" to "壁纸声音", "IS_PUSH" to "消息推送"),
            (0 until screen.preferenceCount).map { screen.getPreference(it).let { p -> p.key to p.title.toString() } }
        )
        activity.requireViewById<View>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
