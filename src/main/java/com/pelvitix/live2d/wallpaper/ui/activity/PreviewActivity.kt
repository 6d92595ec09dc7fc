/*
 * Reuses the detail layout's ViewPager2 with one page: a Live2DPreviewFragment made in preview
 * mode for the position extra.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.ActivityWallpaperDetailBinding
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmActivity
import com.pelvitix.live2d.wallpaper.ui.fragment.home.live2DPreview.Live2DPreviewFragment

/**
 * Shows the wallpaper at the "position" extra full screen, without controls; a tap closes it.
 */
class PreviewActivity : BaseVmActivity<ActivityWallpaperDetailBinding>() {

    override fun getTAG(): String = "PreviewActivity"

    override fun getLayoutId(): Int = R.layout.activity_wallpaper_detail

    override fun init(savedInstanceState: Bundle?) {
        // Defaults to -1 when the extra is missing, and the fragment gets that value unchanged.
        val position = intent.getIntExtra("position", -1)
        binding.vpDetail.adapter = object : FragmentStateAdapter(this) {
            // With a single page there is nothing to swipe to, and createFragment ignores its
            // index (always 0) in favour of the extra's position.
            override fun getItemCount(): Int = 1

            override fun createFragment(index: Int): Fragment =
                Live2DPreviewFragment.newInstance(position, isPreview = true)
        }
    }
}
