/*
 * Home tab screen that builds one child page per HomeTypes entry, shows them in a ViewPager2 with
 * swiping turned off, and labels a TabLayout from the same type list. It also wires a robot image
 * to open IntelligenceActivity. init must set the pager, fill fragmentList, configure the pager,
 * then call setupTabLayout. onDestroy undoes that wiring by detaching the mediator and
 * unregistering the page callback, and cancels both timers.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.bottomTab

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.R.mipmap.*
import com.pelvitix.live2d.wallpaper.data.model.HomeTypes
import com.pelvitix.live2d.wallpaper.databinding.FragmentHomeBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.ui.activity.intelligence.IntelligenceActivity
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmFragment
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.favoriteFragment.FavoriteFragment
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment.MoreFragment
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.wallpaperListFragment.WallpaperListFragment
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.pelvitix.live2d.wallpaper.utils.initFragment
import com.pelvitix.live2d.wallpaper.utils.instantiateFragment
import java.util.Timer
import java.util.TimerTask

class HomePage : BaseVmFragment<FragmentHomeBinding>() {
    /**
     * Read by tab position in the mediator; initFragments builds the pages from its own allTypes()
     * call in the same loop order.
     */
    private val tabsTitle = HomeTypes.allTypes()
    private var viewPager: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    private var pageChangeCallback: VPChangeCallback? = null
    private lateinit var mediator: TabLayoutMediator

    private fun initFragments() {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicate
        // pages.
        fragmentList.clear()
        for ((i, type) in HomeTypes.allTypes().withIndex()) {
            val fragment = when (type) {
                HomeTypes.Favorite -> FavoriteFragment()
                HomeTypes.More -> MoreFragment()
                else -> WallpaperListFragment.newInstance(type.value)
            }
            fragmentList.add(instantiateFragment(activity, binding.vpHome, i, fragment))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediator.detach()
        pageChangeCallback?.let {
            // viewPager is set in init before setupTabLayout creates the callback, so it is
            // non-null whenever the callback exists.
            viewPager!!.unregisterOnPageChangeCallback(it)
        }

        task?.cancel()
        looperTask?.cancel()
        timer.cancel()
        looperTimer.cancel()
    }


    /**
     * Only logs the selected page; page changes otherwise go through the mediator.
     */
    inner class VPChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(index: Int) {
            super.onPageSelected(index)
            HSdkLog.i("OnPageSelected!!!!!!!!")
        }
    }

    private fun setupTabLayout() {
        mediator = TabLayoutMediator(tabLayout!!, viewPager!!) { tab, position ->
            tab.text = tabsTitle[position].name
        }

        // setupTabLayout runs after initFragment in init, so the pager is configured before the
        // mediator links it to the tabs.
        mediator.attach()
        pageChangeCallback = VPChangeCallback()
        viewPager!!.registerOnPageChangeCallback(pageChangeCallback!!)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_home;
    }

    override fun getTAG(): String {
        return "HomePage"
    }


    private val fragmentList = ArrayList<Fragment>()
    private fun setTabWidth(tabLayout: TabLayout, margin: Int) {
        // Posting defers the loop until after init returns, when setupTabLayout has already
        // created the tabs; run at once, the strip would still be empty.
        tabLayout.post {
            try {
                // TabLayout's first child is the strip that holds one view per tab.
                val tabStrip = tabLayout.getChildAt(0) as LinearLayout
                for (i in 0 until tabStrip.childCount) {
                    val tabView = tabStrip.getChildAt(i)
                    // The tab view's private textView field is read by reflection; if it is
                    // missing, the exception is caught and all tabs keep their default widths.
                    val textViewField = tabView.javaClass.getDeclaredField("textView")
                    textViewField.isAccessible = true
                    val mTextView = textViewField.get(tabView) as TextView
                    tabView.setPadding(0, 0, 0, 0)
                    // text not laid out yet: measure it instead
                    var width = mTextView.width
                    if (width == 0) {
                        // measure(0, 0) passes unspecified specs for both axes, so the result is
                        // the text's natural width.
                        mTextView.measure(0, 0)
                        width = mTextView.measuredWidth
                    }
                    val params = tabView.layoutParams as LinearLayout.LayoutParams
                    // Each tab becomes exactly as wide as its text plus a margin on each side,
                    // e.g. 120 px of text with margin 14 takes 148 px of the strip.
                    params.width = width
                    params.leftMargin = margin
                    params.rightMargin = margin
                    tabView.setLayoutParams(params)
                    tabView.invalidate()
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        viewPager = binding.vpHome
        // This is replaced below by the page count once the pages exist.
        binding.vpHome.offscreenPageLimit = 1
        tabLayout = binding.tabLayout
        setTabWidth(tabLayout!!, margin = 14)
        initFragments();

        // A limit equal to the page count keeps every page alive while the user moves between
        // tabs.
        viewPager?.initFragment(this, fragmentList)?.offscreenPageLimit = fragmentList.size
        tabLayout?.visibility=View.VISIBLE
        // With swiping off, pages change only through tab taps.
        viewPager?.isUserInputEnabled = false
        setupTabLayout()

        // Property initializers run at construction, so both groups are filled here: 6 ids from A
        // followed by 25 from B.
        totalTexts.addAll(textGroupA)
        totalTexts.addAll(textGroupB)

        binding.icRobot.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.icRobot.setOnClickListener {
            // The event is logged before the activity starts; if the fragment has no context, no
            // activity is started.
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickAIBanner", emptyMap())
            val intent = Intent(context, IntelligenceActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private val textGroupA = arrayListOf(
        ic_robot_text_a0,
        ic_robot_text_a1,
        ic_robot_text_a2,
        ic_robot_text_a3,
        ic_robot_text_a4,
        ic_robot_text_a5,
    )

    private val textGroupB = arrayListOf(
        ic_robot_text_b1,
        ic_robot_text_b2,
        ic_robot_text_b3,
        ic_robot_text_b4,
        ic_robot_text_b5,
        ic_robot_text_b6,
        ic_robot_text_b7,
        ic_robot_text_b8,
        ic_robot_text_b9,
        ic_robot_text_b10,
        ic_robot_text_b11,
        ic_robot_text_b12,
        ic_robot_text_b13,
        ic_robot_text_b14,
        ic_robot_text_b15,
        ic_robot_text_b16,
        ic_robot_text_b17,
        ic_robot_text_b18,
        ic_robot_text_b19,
        ic_robot_text_b20,
        ic_robot_text_b21,
        ic_robot_text_b22,
        ic_robot_text_b23,
        ic_robot_text_b24,
        ic_robot_text_b25,
    )

    /**
     * Holds A's ids first, then B's ids, in list order.
     */
    private val totalTexts = ArrayList<Int>()

    private var isDialogShow = false
    private var currentTextIndex = 0
    private var looperTask: TimerTask? = null
    /**
     * Both timers are cancelled in onDestroy, and a cancelled Timer cannot schedule tasks again.
     */
    var timer = Timer()
    private var looperTimer = Timer()
    private var task: TimerTask? = null

    override fun refreshData() {
        //no implementation
    }

}
