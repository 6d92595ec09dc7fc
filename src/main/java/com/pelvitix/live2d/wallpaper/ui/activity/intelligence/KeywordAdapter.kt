/*
 * Binds each Keywords item to a row that shows its title and, when it has an image URL, a cover
 * preview sized to just under half the screen width.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.intelligence

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Keywords
import com.pelvitix.live2d.wallpaper.utils.GlideUtil

class KeywordAdapter : BaseQuickAdapter<Keywords, BaseViewHolder>(R.layout.item_keyword_image) {


    override fun convert(helper: BaseViewHolder, item: Keywords) {
        val keyword: TextView = helper.getView(R.id.keyword)
        val preview: ImageView = helper.getView(R.id.preview)
        keyword.text = item.title
        val width = context.resources.displayMetrics.widthPixels
        val layoutParams = preview.layoutParams
        // On a 1080-pixel-wide screen this is 1080 / 2 - 90 = 450 pixels; integer division
        // truncates odd widths.
        layoutParams.width = width / 2 - 90
        preview.layoutParams = layoutParams
        val imageUrl = item.imageUrl
        // Rows are recycled, so both branches set visibility. A null URL hides the preview instead
        // of loading an image.
        if (imageUrl == null) {
            preview.visibility = View.GONE
        } else {
            GlideUtil.loadCoverImage(preview, imageUrl)
            preview.visibility = View.VISIBLE
        }
    }
}
