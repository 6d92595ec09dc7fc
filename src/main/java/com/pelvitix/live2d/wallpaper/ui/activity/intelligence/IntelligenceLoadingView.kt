/*
 * Card view that shows the loading layout inside an AnyLayer dialog. It always measures itself at
 * a fixed 180 by 220 dp with 16 dp rounded corners, whatever the parent allows. showDialog wraps
 * the view in a new dialog and shows it, and the close button dismisses the dialog made last.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.intelligence

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ConvertUtils
import com.pelvitix.live2d.wallpaper.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer

class IntelligenceLoadingView : CardView {

    companion object {
        /**
         * Pixel sizes are worked out once, when the companion object is first loaded.
         */
        private val expectWidth = ConvertUtils.dp2px(180f)
        private val expectHeight = ConvertUtils.dp2px(220f)
    }

    private lateinit var closeButton: ImageButton
    private var dialogLayer: DialogLayer? = null

    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_intelligence_loading_view, this, true)

        // The corner radius is given in pixels, so 16 dp is converted first.
        radius = ConvertUtils.dp2px(16f).toFloat()

        closeButton = findViewById(R.id.close_button)
        closeButton.setOnClickListener {
            dismissDialog()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both specs are EXACTLY, so the parent's measure specs are thrown away and the size never
        // changes.
        val widthSpec = MeasureSpec.makeMeasureSpec(expectWidth, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(expectHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, heightSpec)
    }

    fun showDialog() {
        // The view itself becomes the dialog content, so it must not already sit in another
        // parent; each call replaces the stored layer.
        dialogLayer = AnyLayer.dialog(context)
            .contentView(this) as DialogLayer
        dialogLayer?.show()
    }

    private fun dismissDialog() {
        // Does nothing if showDialog was never called.
        dialogLayer?.dismiss(true)
    }

}
