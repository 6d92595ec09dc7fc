/*
 * Shows a tab strip over a ViewPager2, with one wallpaper list page for each category tag that
 * WallpaperListVM supplies. init wires tab selection into MyPreferenceUtil.TAB_SELECT and starts a
 * load. Each list the view model emits rebuilds the pages, the adapter and the TabLayoutMediator.
 * The error observer shows the empty view only while no pages exist. onResume reloads when nothing
 * has been built yet and restores the last selected tab. The mediator and the page callback are
 * kept in fields so that a rebuild or onDestroy can release them.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.wallpaperListFragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.TagFilterEntity
import com.pelvitix.live2d.wallpaper.databinding.FragmentWallpaperListBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmFragment
import com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList.CommonWallpaperList
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.initFragment
import com.pelvitix.live2d.wallpaper.utils.instantiateFragment
import com.pelvitix.live2d.wallpaper.utils.totalTagList

class WallpaperListFragment : BaseVmFragment<FragmentWallpaperListBinding>() {
    private var wallpaperListVM: WallpaperListVM? = null
    /**
     * Replaced whole by each emitted list; tab titles and page arguments are read from it by
     * position, so it must stay in step with fragmentList.
     */
    private var mTagList = ArrayList<TagFilterEntity>()
    private var fragmentList = emptyArray<Fragment>()
    private var mainTag: String? = null
    /**
     * Set only when an error arrives while no pages exist, and reset by the next successful list;
     * a tap on vEmpty retries only while it is set.
     */
    private var isNetworkError = false
    private var mediator: TabLayoutMediator? = null
    private var pageChangeCallback: VPChangeCallback? = null
    private var viewPager: ViewPager2? = null

    companion object {
        fun newInstance(tag: String) = WallpaperListFragment().apply {
            arguments = Bundle().apply {
                putString("tag", tag)
            }
        }
    }

    override fun initFragmentViewModel() {
        wallpaperListVM = getActivityViewModel(WallpaperListVM::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediator?.detach()
        // The callback is non-null only after setupTabLayout, which runs after init has assigned
        // viewPager, so the !! holds here.
        pageChangeCallback?.let { viewPager!!.unregisterOnPageChangeCallback(it) }
    }

    override fun getTAG(): String {
        return "WallpaperListFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallpaper_list
    }

    override fun refreshData() {

    }

    private fun initFragments(): Array<Fragment> {
        // Page i is a CommonWallpaperList for mTagList[i].classid under mainTag; an empty tag list
        // produces no pages.
        return Array(mTagList.size) { index ->
            instantiateFragment(
                activity, binding.vpList, index,
                CommonWallpaperList.newInstance(true, mainTag, mTagList[index].classid)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Both are empty when no list has arrived yet, for example after a failed load, so coming
        // back to the fragment retries the load.
        if (mTagList.size == 0 && fragmentList.isNullOrEmpty()) {
            wallpaperListVM?.getTag()
        }
        // -1 skips the restore; any other value is the tab index last stored by the tab listener.
        if (MyPreferenceUtil.TAB_SELECT != -1) {
            viewPager?.currentItem = MyPreferenceUtil.TAB_SELECT
        }
    }

    private fun updateDataUI() {
        // A limit equal to the page count keeps every page alive: with 5 tags, up to 5 pages on
        // each side of the current one stay created.
        viewPager?.initFragment(this, fragmentList.toMutableList())
            ?.setOffscreenPageLimit(fragmentList.size)
    }

    private fun setupTabLayout() {
        // A repeated setup first drops the mediator and callback of the one before.
        mediator?.detach()
        pageChangeCallback?.let { viewPager!!.unregisterOnPageChangeCallback(it) }
        mediator = TabLayoutMediator(binding.tabLayout, viewPager!!) { tab, position ->
            if (mTagList[position].classTitle == "live2d") {
                tab.text = "Live2D"
            } else {
                tab.text = mTagList[position].classTitle
            }
        }
        mediator?.attach()
        pageChangeCallback = VPChangeCallback()
        viewPager!!.registerOnPageChangeCallback(pageChangeCallback!!)
    }

    inner class VPChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            HSdkLog.i("OnPageSelected!!!!!!!!")
        }
    }

    override fun observe() {
        // Order matters: pages are built before the adapter is set, and the mediator is attached
        // after that, because TabLayoutMediator.attach needs the ViewPager2 to have an adapter
        // already.
        wallpaperListVM?.mTagList?.observe(this) {
            mTagList = it
            isNetworkError = false
            totalTagList = mTagList
            dismissLoading()
            binding.groupEmpty.visibility = View.GONE
            binding.vEmpty.visibility = View.GONE
            fragmentList = initFragments()
            updateDataUI()
            setupTabLayout()
        }

        wallpaperListVM?.errorLiveData?.observe(this) {
            dismissLoading()
            // Pages that are already loaded stay visible after an error, and only the toast
            // appears.
            if (fragmentList.isNullOrEmpty()) {
                binding.groupEmpty.visibility = View.VISIBLE
                binding.vEmpty.visibility = View.VISIBLE
                isNetworkError = true
            }
            if (it.message != null) {
                Toast.makeText(context, it.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.vm = wallpaperListVM
        mainTag = arguments?.getString("tag")
        viewPager = binding.vpList
        // Raised to the page count in updateDataUI once tags arrive.
        viewPager?.setOffscreenPageLimit(1)
        binding.tabLayout.visibility = View.VISIBLE
        viewPager?.setUserInputEnabled(true)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                MyPreferenceUtil.TAB_SELECT = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                MyPreferenceUtil.TAB_SELECT = tab.position
            }
        })

        binding.vEmpty.setOnClickListener {
            if (isNetworkError) {
                wallpaperListVM?.getTag()
            }
        }
        wallpaperListVM?.getTag()
    }
}
