package com.pelvitix.live2d.wallpaper.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * The page fragment the activity already holds for [position] of [viewPager] (tagged "f<id>" by
 * FragmentStateAdapter), else [fragment].
 */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> instantiateFragment(activity: FragmentActivity?, viewPager: ViewPager2, position: Int, fragment: T): T =
    activity?.supportFragmentManager?.findFragmentByTag("f${viewPager.adapter?.getItemId(position) ?: position}") as? T ?: fragment

/**
 * Pages [fragments] in this pager through an adapter owned by [fragment]; returns the pager.
 */
fun ViewPager2.initFragment(fragment: Fragment, fragments: MutableList<Fragment>): ViewPager2 {
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount() = fragments.size
        override fun createFragment(position: Int) = fragments[position]
    }
    return this
}
