/*
 * Tests the privacy dialogs in three settings. Opened from the mine page, the dialog only closes.
 * Opened with buttons, its agree and exit choices are stored in AGREEPRIVACY and posted on
 * EventBus. MoePrivacyDialog reports the choice to a PrivacyDialogListener. tapSpans clicks every
 * ClickableSpan in the policy text and reads which page each one started.
 */
package com.pelvitix.live2d.wallpaper.ui.customView

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.pelvitix.live2d.wallpaper.AppTest
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Message
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.activity.LoginActivity
import com.pelvitix.live2d.wallpaper.ui.activity.homePage.HomePageActivity
import com.pelvitix.live2d.wallpaper.ui.fragment.bottomTab.MinePage
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest : AppTest() {

    /**
     * An EventBus subscriber that records the type of each Message posted while it is registered,
     * in posting order.
     */
    class Posted {
        val types = mutableListOf<Int>()
        @Subscribe fun on(msg: Message) { types += msg.type }
    }

    /** Taps the terms and the privacy spans; gives the isPrivacy of each page opened. */
    private fun tapSpans(text: TextView, activity: Activity): List<Boolean> =
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).map {
            it.onClick(text)
            // Each span must start an activity, or nextStartedActivity is null and this throws; a
            // missing extra reads as false.
            shadowOf(activity).nextStartedActivity.getBooleanExtra("isPrivacy", false)
        }

    @Test
    fun minePageShowsThePolicyWhoseButtonsOnlyCloseAndWhoseLinksOpenThePages() {
        apiUrl = server.baseUrl()
        MyPreferenceUtil.GIFT_DISPLAY = false
        MyPreferenceUtil.AGREEPRIVACY = false
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val host = home.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        // the graph's second page (the bottom bar that would open it is hidden)
        host.navController.navigate(host.navController.graph.first { (it as? FragmentNavigator.Destination)?.className == MinePage::class.java.name }.id)
        // Idling runs the navigation, so MinePage is in the child fragment manager before it is
        // looked up.
        ShadowLooper.idleMainLooper()
        val mine = host.childFragmentManager.fragments.filterIsInstance<MinePage>().first()
        mine.requireView().requireViewById<View>(R.id.img_privacy).performClick()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<PrivacyDialog>().last()
        assertEquals(listOf(home.getString(R.string.privacy_cancel), home.getString(R.string.privacy_sure)), listOf(dialog.btnExit.text, dialog.btnEnter.text))
        // The terms span comes first and opens with isPrivacy false; the privacy span follows with
        // true.
        assertEquals(listOf(false, true), tapSpans(dialog.privacyContent, home))
        dialog.btnEnter.performClick()
        assertFalse(dialog.isShowing)
        // AGREEPRIVACY stays false after the agree-labelled button is pressed, so this form of the
        // dialog does not record consent.
        assertFalse(MyPreferenceUtil.AGREEPRIVACY)
    }

    @Test
    fun withButtonsAgreeAndExitStoreTheChoiceAndPostIt() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val posted = Posted().also { EventBus.getDefault().register(it) }
        // Pairs each button with the AGREEPRIVACY value it must leave: enter agrees, while exit
        // and close disagree.
        for ((button, agreed) in listOf<(PrivacyDialog) -> View>({ it.btnEnter }, { it.btnExit }, { it.ivClose }).zip(listOf(true, false, false))) {
            // Starting each round at the opposite value shows that the button wrote the flag
            // rather than leaving it as it was.
            MyPreferenceUtil.AGREEPRIVACY = !agreed
            val dialog = PrivacyDialog(activity, false).apply { showButtons(activity); showDialog() }
            button(dialog).performClick()
            assertEquals(agreed, MyPreferenceUtil.AGREEPRIVACY)
            assertFalse(dialog.isShowing)
        }
        // Unregistering before the assertion stops later posts from changing the list.
        EventBus.getDefault().unregister(posted)
        // 16 follows the agree tap and 17 follows each of the two refusals, in order.
        assertEquals(listOf(16, 17, 17), posted.types)
    }

    @Test
    fun theMoeDialogReportsTheChoiceToItsListener() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val heard = mutableListOf<String>()
        val listener = object : PrivacyDialogListener {
            // The listener records AGREEPRIVACY as it stands when called, so the flag must already
            // be stored before the callback runs.
            override fun onAgree() { heard += "agree ${MyPreferenceUtil.AGREEPRIVACY}" }
            override fun onDisagree() { heard += "disagree ${MyPreferenceUtil.AGREEPRIVACY}" }
        }
        for (agree in listOf(true, false)) {
            val dialog = MoePrivacyDialog(activity, listener).apply { showButtons(activity); showDialog() }
            (if (agree) dialog.btnEnter else dialog.btnExit).performClick()
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf("agree true", "disagree false"), heard)
        // A fresh dialog that is never shown still has spans that open the terms and then the
        // privacy page.
        assertEquals(listOf(false, true), tapSpans(MoePrivacyDialog(activity, listener).privacyContent, activity))
    }
}
