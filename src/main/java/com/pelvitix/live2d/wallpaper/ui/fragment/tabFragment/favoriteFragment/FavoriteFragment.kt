/*
 * Shows one wallpaper-list page per tag in a ViewPager2, with a matching tab for each, and
 * rebuilds both whenever the tag list changes. Tags come from WallpaperListVM's mTagList, or from
 * the shared totalTagList before the view model delivers, and every rebuild writes the list back
 * to totalTagList. A rebuild runs initFragments, then updateDataUI, then setupTabLayout, because
 * the tab mediator needs the adapter in place. The selected tab index is stored in
 * MyPreferenceUtil.FAVORITE_TAB_SELECT and restored on resume. A load error that arrives while no
 * page exists shows an empty view, and tapping it retries.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.favoriteFragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.TagFilterEntity
import com.pelvitix.live2d.wallpaper.databinding.FragmentFavoriteBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmFragment
import com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList.CommonWallpaperList
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.wallpaperListFragment.WallpaperListVM
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.initFragment
import com.pelvitix.live2d.wallpaper.utils.instantiateFragment
import com.pelvitix.live2d.wallpaper.utils.totalTagList

class FavoriteFragment : BaseVmFragment<FragmentFavoriteBinding>() {

    private lateinit var mediator: TabLayoutMediator
    private var pageChangeCallback: VPChangeCallback? = null
    private var mTagList: ArrayList<TagFilterEntity> = totalTagList
    private var fragmentList: Array<Fragment> = arrayOf()
    private var viewPager: ViewPager2? = null
    private var wallpaperListVM: WallpaperListVM? = null
    /**
     * Set only when an error arrives before any page exists. It arms the empty view's tap-to-retry
     * in onClick, and the next tag list clears it.
     */
    private var isNetworkError: Boolean = false

    override fun initFragmentViewModel() {
        wallpaperListVM = getActivityViewModel(WallpaperListVM::class.java)
    }

    override fun getTAG(): String {
        return "FavoriteFragment"
    }

    override fun onDestroy() {
        super.onDestroy()
        mediator.detach()
        pageChangeCallback?.let {
            viewPager!!.unregisterOnPageChangeCallback(it)
        }
    }

    override fun observe() {
        // Each delivery replaces the pages and tabs wholesale. The list is also written to the
        // shared totalTagList so that onResume and getTags start from it.
        wallpaperListVM?.mTagList?.observe(this) { tagList ->
            mTagList = tagList
            totalTagList = tagList
            dismissLoading()
            isNetworkError = false
            binding.groupEmpty.visibility = View.GONE
            fragmentList = initFragments()
            updateDataUI()
            setupTabLayout()
        }
        wallpaperListVM?.errorLiveData?.observe(this) {
            dismissLoading()
            // Pages that are already built are kept on error, so the empty view only covers a
            // screen with nothing to show.
            if (fragmentList.isEmpty()) {
                binding.groupEmpty.visibility = View.VISIBLE
                isNetworkError = true
            }
            it.message?.let { message ->
                Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        viewPager = binding.vpList
        viewPager?.offscreenPageLimit = 1
        binding.tabLayout.visibility = View.VISIBLE


        viewPager?.isUserInputEnabled = true
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selecting and reselecting both store the position, which onResume later passes
                // to setCurrentItem.
                MyPreferenceUtil.FAVORITE_TAB_SELECT = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                MyPreferenceUtil.FAVORITE_TAB_SELECT = tab.position
            }

        })
        getTags()
    }

    override fun onClick() {
        binding.vEmpty.setOnClickListener {
            if (isNetworkError) {
                wallpaperListVM?.getTag()
            }
        }
    }


    private fun initFragments(): Array<Fragment> {
        // Index i of the result pairs with mTagList[i], which the tab titles in setupTabLayout
        // also read, so both must be built from the same list in the same pass.
        return Array(mTagList.size) {
            val fragment = CommonWallpaperList.newInstance(
                false,
                mainTag = null,
                tag = mTagList[it].classid
            )
            instantiateFragment(activity, binding.vpList, it, fragment)
        }
    }

    override fun onResume() {
        super.onResume()
        mTagList = totalTagList
        // A rebuild happens only when both the shared list and this fragment's pages are empty;
        // otherwise the existing pages stay.
        if (mTagList.size == 0 && fragmentList.isEmpty()) {
            getTags()
        }


        // A stored -1 is skipped; any other stored index goes straight to the pager.
        if (MyPreferenceUtil.FAVORITE_TAB_SELECT == -1) {
        } else {
            viewPager?.setCurrentItem(MyPreferenceUtil.FAVORITE_TAB_SELECT)
        }

    }

    private fun updateDataUI() {
        viewPager?.let {
            it.initFragment(this, fragmentList.toMutableList())?.apply {
                // ViewPager2 rejects an offscreen limit of 0, so an empty list keeps the earlier
                // limit. Otherwise every page stays attached; for example, 5 tags give a limit of
                // 5.
                if (fragmentList.isNotEmpty()) {
                    this.offscreenPageLimit = fragmentList.size
                }
            }
        }
    }

    private fun setupTabLayout() {
        // A repeated setup first drops the mediator and callback of the one before.
        if (::mediator.isInitialized) mediator.detach()
        pageChangeCallback?.let { viewPager!!.unregisterOnPageChangeCallback(it) }
        // attach throws unless the pager already has an adapter, which is why updateDataUI must
        // run before this.
        mediator = TabLayoutMediator(
            binding.tabLayout,
            viewPager!!,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->

                if (mTagList[position].classTitle == "live2d") {
                    tab.text = "Live2D"
                } else {
                    tab.text = mTagList[position].classTitle
                }
            }).apply {
            attach()

        }
        pageChangeCallback = VPChangeCallback().apply {
            viewPager!!.registerOnPageChangeCallback(this)
        }
    }


    private fun getTags() {
        // The view model's current list is preferred. If it has none yet, whatever mTagList
        // already holds is kept, and an empty list gives no pages or tabs.
        if (wallpaperListVM?.mTagList?.value != null) {
            mTagList = wallpaperListVM?.mTagList?.value!!
        }
        totalTagList = mTagList
        fragmentList = initFragments()
        updateDataUI()
        setupTabLayout()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_favorite
    }

    override fun refreshData() {
    }

    inner class VPChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            HSdkLog.i("OnPageSelected!!!!!!!!")
        }
    }
}
