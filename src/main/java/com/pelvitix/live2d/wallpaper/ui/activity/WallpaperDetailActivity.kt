package com.pelvitix.live2d.wallpaper.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelvitix.hcollege.library.util.ShareUtil
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.databinding.ActivityWallpaperDetailBinding
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmActivity
import com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList.WallpaperDataHolder
import com.pelvitix.live2d.wallpaper.ui.fragment.home.live2DPreview.Live2DPreviewFragment

/**
 * The wallpapers the detail pages show, taken from WallpaperDataHolder when the screen opens.
 */
var mList: ArrayList<Live2DItem> = arrayListOf()

/**
 * The page last made or shown; a page made with position -1, and the screen reopened with no
 * position, show this one.
 */
var currentPosition = 0

/**
 * Pages through the wallpaper list one full-screen preview at a time, starting at the "position"
 * extra.
 */
class WallpaperDetailActivity : BaseVmActivity<ActivityWallpaperDetailBinding>() {

    override fun getTAG(): String = "WallpaperDetailActivity"

    override fun getLayoutId(): Int = R.layout.activity_wallpaper_detail

    override fun init(savedInstanceState: Bundle?) {
        mList = WallpaperDataHolder.shared.wallpaperList
        val position = intent.getIntExtra("position", currentPosition)
        binding.vpDetail.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = mList.size

            override fun createFragment(position: Int): Fragment =
                Live2DPreviewFragment.newInstance(position, isPreview = false)
        }
        binding.vpDetail.setCurrentItem(position, false)
    }

    override fun onPause() {
        super.onPause()
        // Pages made beside the one on screen also set currentPosition, so the one on screen is
        // kept here, for a reopening after a cancelled set.
        currentPosition = binding.vpDetail.currentItem
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ShareUtil opens its dialog from this activity, so the share result goes on to the page
        // on screen (ViewPager2 tags each page's fragment "f" + its position).
        if (requestCode == ShareUtil.REQUEST_CODE_SHARE) {
            supportFragmentManager.findFragmentByTag("f" + binding.vpDetail.currentItem)
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
