/*
 * Binds Live2DItem entries into data-binding grid rows that support load-more paging. Each row
 * shows a cover image, a type label and, for non-ad items, a favorite count. AdvertiseItem entries
 * get a fixed ad label and a hidden favorite area. Other items map the tags video and image to
 * localized strings and show any other tag as it is. Each bind also recomputes a width/height pair
 * from the Live2DMgr screen size and this adapter's display dimensions.
 */
package com.pelvitix.live2d.wallpaper.ui.adpter

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.AdvertiseItem
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.databinding.ItemLive2dImgBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkDisplayUtil
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.base.DataBindingBaseViewHolder
import com.pelvitix.live2d.wallpaper.utils.GlideUtil

class WallpaperItemAdapter(
    data: MutableList<Live2DItem>,
    layoutResId: Int,
    context: Context
) : BaseQuickAdapter<Live2DItem, DataBindingBaseViewHolder>(layoutResId, data), LoadMoreModule {


    private var mWidth = 0
    private var mHeight = 0


    /**
     * These are captured once, at construction, from the passed context, so later changes to the
     * display size are not reflected.
     */
    private val screenWidth: Int = HSdkDisplayUtil.getScreenWidth(context)
    private val screenHeight: Int = HSdkDisplayUtil.getScreenHeight(context)

    override fun convert(helper: DataBindingBaseViewHolder, item: Live2DItem) {
        val itemBinding = helper.binding as ItemLive2dImgBinding
        calcSize(Live2DMgr.getScreenWidth(), Live2DMgr.getScreenHeight())
        if (item is AdvertiseItem) {
            GlideUtil.loadCoverImage(itemBinding.cover, item.downloadurl)
            itemBinding.tvStatus.text = "广告"
            // INVISIBLE rather than GONE keeps the favorite area's space, so ad rows lay out like
            // normal rows.
            itemBinding.favoriteContainer.visibility = View.INVISIBLE
        } else {
            GlideUtil.loadCoverImage(itemBinding.cover, item.imgurl)
            val tagStr = item.tag
            if (tagStr == "video") {
                itemBinding.tvStatus.text = context.getString(R.string.video_tag)
            } else if (tagStr == "image") {
                itemBinding.tvStatus.text = context.getString(R.string.img_tag)
            } else {
                // Tags other than video and image are shown verbatim.
                itemBinding.tvStatus.text = item.tag
            }
            itemBinding.favoriteContainer.visibility = View.VISIBLE
            itemBinding.favoriteCount.text = "${item.favoriteCount}"
        }
        // Puts the item on the binding attached to the row view. executePendingBindings then
        // applies it immediately, so a recycled row does not briefly show its previous item.
        DataBindingUtil.getBinding<ItemLive2dImgBinding>(helper.itemView)?.dataBean = item
        itemBinding.executePendingBindings()
    }

    /**
     * Splits half the sum of screen width and height by the wallpaper's width share. For a
     * 1080x1920 wallpaper on a 1080x1920 screen, ratio = 1080 / 3000 = 0.36, so width = 1500 *
     * 0.36 = 540 and height = 1500 * 0.64 = 960. A 0x0 wallpaper divides zero by zero, and the
     * resulting NaN becomes 0 through toInt.
     */
    private fun calcSize(wallpaperWidth: Int, wallpaperHeight: Int) {
        val ratio = wallpaperWidth * 1.0 / (wallpaperWidth + wallpaperHeight)
        val smallValue = 0.5 * (screenHeight + screenWidth) * ratio
        val bigValue = 0.5 * (screenHeight + screenWidth) * (1 - ratio)
        mWidth = smallValue.toInt()
        mHeight = bigValue.toInt()
    }
}
