/*
 * Shows one wallpaper list page per category tag in a ViewPager2, with a TabLayout tab for each
 * page. The tag list comes from the activity-level WallpaperListVM or from the shared
 * totalTagList, and the two are kept in step. Each new tag list rebuilds the pages, the adapter
 * and the tab mediator, in that order. A load error shows an empty view only while no pages exist,
 * and tapping that view asks the view model for tags again. The chosen tab index is saved in
 * MyPreferenceUtil and restored in onResume.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.FragmentFavoriteBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmFragment
import com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList.CommonWallpaperList
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.wallpaperListFragment.WallpaperListVM
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.instantiateFragment
import com.pelvitix.live2d.wallpaper.utils.initFragment
import com.pelvitix.live2d.wallpaper.utils.totalTagList

class FavoriteFragment : BaseVmFragment<FragmentFavoriteBinding>() {

    protected var viewPager: ViewPager2? = null
    private lateinit var mediator: TabLayoutMediator
    /**
     * Registered in setupTabLayout, and unregistered both before a new setup and in onDestroy.
     */
    private var pageChangeCallback: VPChangeCallback? = null
    private var wallpaperListVM: WallpaperListVM? = null
    /**
     * Starts from the global totalTagList and is written back to it, so the two lists stay in
     * step.
     */
    private var mTagList = totalTagList //全部分类的显示列表
    private var fragmentList = arrayOf<Fragment>()
    /**
     * Set only when an error arrives while no pages exist, and cleared by the next tag list; it
     * decides whether tapping the empty view retries.
     */
    private var isNetworkError = false // 网络是否错误

    override fun getLayoutId(): Int = R.layout.fragment_favorite

    override fun getTAG(): String = "FavoriteFragment"

    override fun initFragmentViewModel() {
        wallpaperListVM = getActivityViewModel(WallpaperListVM::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediator.detach()
        pageChangeCallback?.let {
            viewPager!!.unregisterOnPageChangeCallback(it)
        }
    }

    override fun refreshData() {
    }

    override fun observe() {
        // Each emission rebuilds everything, so a list of 5 tags gives 5 pages and 5 tabs.
        wallpaperListVM?.mTagList?.observe(this) { tagList->
            mTagList = tagList
            totalTagList = mTagList
            dismissLoading()

            // 更新数据
            isNetworkError = false
            binding.groupEmpty.visibility = View.GONE
            fragmentList = initFragments()
            updateDataUI()
            setupTabLayout()
        }
        wallpaperListVM?.errorLiveData?.observe(this) { error->
            dismissLoading()
            // If pages already exist, they stay on screen and only the toast reports the error.
            if (fragmentList.isEmpty()) {
                binding.groupEmpty.visibility = View.VISIBLE
                isNetworkError = true
            }
            Toast.makeText(context, error.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        viewPager = binding.vpList
        viewPager?.offscreenPageLimit = 1
        binding.tabLayout.visibility = View.VISIBLE
        viewPager?.isUserInputEnabled = true

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Stored so that onResume can return the pager to this tab.
                MyPreferenceUtil.FAVORITE_TAB_SELECT = tab.position
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
                MyPreferenceUtil.FAVORITE_TAB_SELECT = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })

        /**
         * 获取到分类后再初始化子fragment并显示适配器
         */
        getTags()
    }

    override fun onClick() {
        binding.vEmpty.setOnClickListener {
            if (isNetworkError) {
                // A successful reply reaches the tag observer, which hides the empty group and
                // builds the pages.
                wallpaperListVM?.getTag()
            }
        }
    }

    /**
     * 初始化Fragment列表
     */
    private fun initFragments(): Array<Fragment> {
        // Builds one CommonWallpaperList per tag; the index is passed as the page position, and
        // the tag's classid chooses its content.
        return Array(mTagList.size){
            instantiateFragment<CommonWallpaperList>(activity, binding.vpList, it, CommonWallpaperList.newInstance(false, null, mTagList[it].classid))
        }
    }

    override fun onResume() {
        super.onResume()
        mTagList = totalTagList
        // Asks for tags again only when both the tag list and the pages are empty.
        if (mTagList.size == 0 && fragmentList.size == 0) {
            getTags()
        }
        // -1 means no tab has been chosen yet, so the pager stays where it is.
        if (MyPreferenceUtil.FAVORITE_TAB_SELECT != -1) {
            viewPager?.currentItem = MyPreferenceUtil.FAVORITE_TAB_SELECT
        }
    }

    private fun updateDataUI() {
        viewPager?.apply {
            initFragment(this@FavoriteFragment, fragmentList.toMutableList())?.let { pager ->
                if (fragmentList.isNotEmpty()) {
                    // Keeps every page alive offscreen. With 5 pages the limit becomes 5, which
                    // replaces the 1 set in init.
                    pager.offscreenPageLimit = fragmentList.size
                }
            }
        }
    }

    /**
     * 关联 viewpager 和 tabLayout
     */
    private fun setupTabLayout() {
        // A repeated setup first drops the mediator and callback of the one before.
        if (::mediator.isInitialized) mediator.detach()
        // Uses the same cleanup as onDestroy, so earlier mediators and callbacks do not pile up on
        // the pager.
        pageChangeCallback?.let { viewPager!!.unregisterOnPageChangeCallback(it) }
        mediator = TabLayoutMediator(binding.tabLayout, viewPager!!, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {

                // The tab text is the tag's classTitle, except that "live2d" is shown as "Live2D".
                val title = if (mTagList[position].classTitle == "live2d") "Live2D" else mTagList[position].classTitle

                tab.text = title
            }
        })
        mediator.attach()

        pageChangeCallback = VPChangeCallback()
        viewPager!!.registerOnPageChangeCallback(pageChangeCallback!!)
    }

    /**
     * 获取分类
     */
    private fun getTags() {
        //分类列表
        if (wallpaperListVM?.mTagList?.value != null) {
            // The view model's current list comes first. Without one, the global list is kept, and
            // if it is empty no pages are built.
            mTagList = wallpaperListVM?.mTagList?.value!!
        }
        totalTagList = mTagList

        // 初始化Fragment
        fragmentList = initFragments()

        // 更新UI
        updateDataUI()

        // 设置TabLayout
        setupTabLayout()

    }

    inner class VPChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Only writes a log entry and does not change which tab is saved.
            HSdkLog.i("OnPageSelected!!!!!!!!")
        }
    }
}
