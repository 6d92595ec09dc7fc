/*
 * Starts TapTap sign-in from the login button. The result callback is registered first, then
 * startTapLogin asks for the public_profile permission. On success, the current profile's openid
 * goes to MyPreferenceUtil.OPEN_ID and a Login event with the profile JSON and source is tracked
 * before the screen finishes. A cancel is only logged and an error is shown as a toast, so the
 * screen stays open for another try.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.taptap.sdk.AccessToken
import com.taptap.sdk.AccountGlobalError
import com.taptap.sdk.TapLoginHelper

/**
 * Signs in through TapTap, stores the account's openid as OPEN_ID and closes.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // With the safe call, a layout without btn_login gives no button rather than a crash.
        findViewById<View>(R.id.btn_login)?.setOnClickListener { taptapLogin() }
    }

    private fun taptapLogin() {
        // The callback is registered before startTapLogin so it is in place before any result
        // arrives; every tap registers a new one.
        TapLoginHelper.registerLoginCallback(object : TapLoginHelper.TapLoginResultCallback {
            override fun onLoginSuccess(token: AccessToken) {
                val currentProfile = TapLoginHelper.getCurrentProfile()
                MyPreferenceUtil.OPEN_ID = currentProfile.openid
                ThinkingAnalyticsUtil().thinkingTrackEvent(
                    "Login",
                    mapOf("profile" to currentProfile.toJsonString(), "source" to "taptap")
                )
                finish()
            }

            override fun onLoginCancel() {
                Log.d("LoginActivity", "TapTap authorization cancelled")
            }

            override fun onLoginError(globalError: AccountGlobalError) {
                globalError.message?.let { ShowUtils.showToast(it) }
            }
        })
        TapLoginHelper.startTapLogin(this, "public_profile")
    }
}
