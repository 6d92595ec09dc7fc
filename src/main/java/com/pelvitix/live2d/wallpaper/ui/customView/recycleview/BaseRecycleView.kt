/*
 * A RecyclerView base class that keeps the three standard view constructors and holds a protected
 * ScrollListener, null at first, for subclasses to assign and notify through canScroll.
 */
package com.pelvitix.live2d.wallpaper.ui.customView.recycleview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class BaseRecycleView : RecyclerView {

    protected var scrollListener: ScrollListener? = null


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    interface ScrollListener {
        fun canScroll(canScroll: Boolean)
    }
}
