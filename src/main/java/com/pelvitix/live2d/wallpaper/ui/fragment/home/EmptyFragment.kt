/*
 * A fragment with a fixed layout and no behaviour: it gives BaseVmFragment its tag and layout id,
 * and init and refreshData do nothing, so it shows only what fragment_empty inflates.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.home

import android.os.Bundle

import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.FragmentEmptyBinding
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmFragment

class EmptyFragment : BaseVmFragment<FragmentEmptyBinding>() {
    override fun getTAG(): String {
        return "EmptyFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_empty
    }

    override fun init(savedInstanceState: Bundle?) {

    }

    override fun refreshData() {

    }
}
