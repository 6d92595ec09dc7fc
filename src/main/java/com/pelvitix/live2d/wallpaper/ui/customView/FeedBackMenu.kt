/*
 * A 70 by 25 dp popup holding a single feedback button. Tapping it runs the current callback,
 * which can be replaced since it is a var, then closes the popup.
 */
package com.pelvitix.live2d.wallpaper.ui.customView

import android.view.View
import android.widget.PopupWindow
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.MenuFeedBackBinding
import com.pelvitix.live2d.wallpaper.utils.dp

class FeedBackMenu(var callback: (() -> Unit)?) :
    PopupWindow() {
    init {
        width = 70.dp()
        height = 25.dp()
        setContentView(View.inflate(App.mContext, R.layout.menu_feed_back, null))
        // Binding reads contentView, so the content view must be set first.
        val binding = MenuFeedBackBinding.bind(contentView)
        //设置点击其他地方可以取消弹窗
        isOutsideTouchable = true
        //设置弹窗是否可以获取焦点
        isFocusable = true
        //设置是否可以剪切出屏幕
        isClippingEnabled = true
        binding.btnFeedback.setOnClickListener {
            this.callback?.invoke()
            dismiss()
        }
    }
}
