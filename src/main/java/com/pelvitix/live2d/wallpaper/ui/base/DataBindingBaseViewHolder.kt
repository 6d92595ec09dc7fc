/*
 * Holds a list item view and tries once, at construction, to attach its data binding. If that
 * throws, the error is only logged and binding stays null, so callers must null-check it.
 */
package com.pelvitix.live2d.wallpaper.ui.base

import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DataBindingBaseViewHolder(view: View) : BaseViewHolder(view) {
    var binding: ViewDataBinding? = null
        /**
         * The JVM getter is named getDataBinding, so Java callers use that name rather than
         * getBinding.
         */
        @JvmName("getDataBinding") get
        private set

    init {
        try {
            binding = DataBindingUtil.bind(view)
        } catch (e: Exception) {
            Log.e("DataBinding", "$view $e")
        }
    }
}
