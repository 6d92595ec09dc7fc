/*
 * Workshop tab fragment that gives BaseVmFragment its layout and tag.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment

import android.os.Bundle

import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.FragmentWorkshopBinding
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmFragment

class WorkShopFragment : BaseVmFragment<FragmentWorkshopBinding>() {
    override fun getLayoutId() = R.layout.fragment_workshop

    override fun getTAG() ="WorkShopFragment"
    override fun init(savedInstanceState: Bundle?) {
    }

    /**
     * Left empty, so any refresh the base class asks for has no effect.
     */
    override fun refreshData() {
    }


}
