/*
 * Loads images into ImageViews through Glide, each method building its own RequestOptions and
 * starting the request on the view's context. Cover and corner loads turn a string without "http"
 * into a bundled asset JPEG path, and do nothing when the url is null. Base64 loads decode the
 * string to bytes and load them as a bitmap. The local and corner loads cross-fade over 400 ms
 * when fade is true.
 */
package com.pelvitix.live2d.wallpaper.utils

import android.util.Base64
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.pelvitix.live2d.wallpaper.R

object GlideUtil {

    fun loadCoverImage(view: ImageView, url: String?, fade: Boolean = true) {
        val options = RequestOptions()
            .placeholder(R.mipmap.ic_img_error)
            .error(R.mipmap.ic_img_error)
            .skipMemoryCache(true)
            .centerCrop()
            .dontTransform()
            .dontAnimate()
        url?.let {
            val realUrl = if (url.contains("http")) url else "file:///android_asset/img/${url}.jpg"
            val builder = Glide.with(view.context)
                .load(realUrl)
                .apply(options)
            builder.into(view)
        }
    }

    /**
     * base64图片加载
     */
    fun loadBase64Image(view: ImageView, imageData: String, fade: Boolean = true) {
        // Base64.decode throws IllegalArgumentException on malformed input, before any Glide
        // request is made.
        val bitmapBytes = Base64.decode(imageData, Base64.DEFAULT)
        val options = RequestOptions()
            .placeholder(R.mipmap.ic_img_error)
            .error(R.mipmap.ic_img_error)
            .skipMemoryCache(true)
            .centerCrop()
            .dontTransform()
            .dontAnimate()
        val builder = Glide.with(view.context)
            .asBitmap()
            .load(bitmapBytes)
            .apply(options)
        builder.into(view)
    }

    /**
     * 加载本地图片
     */
    fun loadLocalImage(view: ImageView, resourceId: Int, fade: Boolean = true) {
        val options = RequestOptions()
            .placeholder(R.color.black_transp)
            .error(R.drawable.error_view)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
        val builder = Glide.with(view.context)
            .load(resourceId)
            .apply(options)
        if (fade) {
            builder.transition(DrawableTransitionOptions.withCrossFade(400)).into(view)
        } else {
            builder.into(view)
        }
    }

    /**
     * 加载圆角图片
     */
    fun loadCornerImage(view: ImageView, url: String?, fade: Boolean = true) {
        val options = RequestOptions()
            .placeholder(R.color.black_transp)
            .error(R.drawable.error_view)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(RoundedCorners(20.dp()))
        url?.let {
            val realUrl = if (url.contains("http")) url else "file:///android_asset/img/${url}.jpg"
            val builder = Glide.with(view.context)
                .load(realUrl)
                .apply(options)
            if (fade) {
                builder.transition(DrawableTransitionOptions.withCrossFade(400)).into(view)
            } else {
                builder.into(view)
            }
        }
    }
}
