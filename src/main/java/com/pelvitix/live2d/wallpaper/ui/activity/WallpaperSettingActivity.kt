/*
 * Hosts the wallpaper preference screen: init places a WallpaperSettingFragment into the
 * R.id.settings container and wires the back button to close the activity.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

import android.os.Bundle
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmActivity
import com.pelvitix.live2d.wallpaper.databinding.ActivityWallpaperSettingBinding

class WallpaperSettingActivity : BaseVmActivity<ActivityWallpaperSettingBinding>() {
    override fun getTAG() = "WallpaperSettingActivity"

    override fun init(savedInstanceState: Bundle?) {
        // replace removes whatever fragment already sits in the container, so one settings
        // fragment is there after the commit.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settings, WallpaperSettingFragment())
            .commit()
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_wallpaper_setting
}
