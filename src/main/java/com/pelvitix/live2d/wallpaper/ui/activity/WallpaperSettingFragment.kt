/*
 * Builds the whole settings screen from the R.xml.setting_view preference resource, with no
 * preference handling in code.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.pelvitix.live2d.wallpaper.R

class WallpaperSettingFragment : PreferenceFragmentCompat(){
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.setting_view)
    }
}
