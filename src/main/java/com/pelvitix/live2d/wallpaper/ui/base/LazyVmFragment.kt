package com.pelvitix.live2d.wallpaper.ui.base

import android.os.Bundle

import androidx.databinding.ViewDataBinding

/**
 * 可以延迟加载的Fragment
 */
abstract class LazyVmFragment<BD : ViewDataBinding> : BaseVmFragment<BD>() {

    private var isLoaded = false

    abstract fun lazyInit()

    /**
     * lazyInit runs on the first resume after the view is created, not on later ones.
     */
    override fun onResume() {
        super.onResume()

        if (!isLoaded) {
            lazyInit()
            isLoaded = true
        }
    }

    abstract fun fetchData()

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    override fun init(savedInstanceState: Bundle?) {

    }

    /**
     * 准备加载（可预先加载/正常加载）
     * 1.不可见的情况下不加载
     *
     * @param visible 是否可见
     */
    private fun prepareLoad(visible: Boolean) {
        if (visible) {
            fetchData()
        }
    }

    /**
     * Called on the network-available transition. fetchData runs only if userVisibleHint is true
     * at that moment.
     */
    override fun loadDataOnce() {
        super.loadDataOnce()
        onVisibleToUser(userVisibleHint)
        prepareLoad(userVisibleHint)
    }

    /**
     * 加载时通知子类当前是否对用户可见
     */
    open fun onVisibleToUser(visible: Boolean) {

    }
}
