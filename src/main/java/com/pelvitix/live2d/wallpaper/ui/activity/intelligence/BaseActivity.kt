/*
 * Applies one system-bar style through ImmersionBar to every subclass: transparent status and
 * navigation bars, with dark status-bar text and dark navigation icons. The style is set on
 * creation and again after each configuration change. On EMUI 3.x devices it is also set again on
 * every resume.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.intelligence

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils

open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupImmersionBar()
    }

    override fun onResume() {
        super.onResume()
        if (OSUtils.isEMUI3_x()) {
            setupImmersionBar()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupImmersionBar()
    }

    private fun setupImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .transparentBar()
            .transparentNavigationBar()
            .navigationBarDarkIcon(true)
            .init()
    }

}
