/*
 * Shows a generated image, held as a Base64 string under the "tempImageKey" preference, and lets
 * the user publish or share it. Publishing posts that string with the login id on an IO coroutine,
 * appends any parsed item to allItemList, then switches to the main thread to close the screen.
 * Sharing decodes the same string, rounds the image's corners with toRoundCornerImage, places it
 * in a share card and renders that card to a bitmap through createBitmap.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.intelligence

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Toast

import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.pelvitix.hcollege.library.util.ShareUtil
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.data.network.Network
import com.pelvitix.live2d.wallpaper.data.network.WallpaperCacheManager
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.databinding.ActivityIntelligenceResultBinding
import com.pelvitix.live2d.wallpaper.databinding.ViewShareBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.isJson
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.activity.LoginActivity
import com.pelvitix.live2d.wallpaper.utils.GlideUtil
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.pelvitix.live2d.wallpaper.utils.allItemList
import com.pelvitix.live2d.wallpaper.utils.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 智能创建的图片结果界面
 */
@SuppressLint("CheckResult")
class IntelligenceResultActivity : BaseActivity() {

    companion object{
        private const val previewUrl = "https://gd-hbimg.huaban.com/2a3f6ac3f8bd66c70c63640cc46d6a2e7474185d893be-IHQnxj_fw1200"
    }

    /**
     * view_bind
     */
    private lateinit var binding: ActivityIntelligenceResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntelligenceResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        updateView()
    }

    /**
     * The image string is read once here and captured by both click handlers, so publish and share
     * use the value stored when this runs from onCreate.
     */
    private fun updateView() {
        val data = SPUtils.getInstance().getString("tempImageKey")
        GlideUtil.loadBase64Image(binding.preview, data)
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.publishButton.setOnClickListener {
            ShowUtils.showLoadingUI(this, "发布中...")
            CoroutineScope(Dispatchers.IO).launch {
                val id = MyPreferenceUtil.OPEN_ID
                // An empty open id means no login, so the user is sent to the login screen and
                // nothing is uploaded.
                if (id.isEmpty()) {
                    ShowUtils.showToast("请先登录")
                    ShowUtils.hideLoadingUi()
                    startActivity(Intent(this@IntelligenceResultActivity, LoginActivity::class.java))
                } else {
                    try {
                        val params = HashMap<String, String>()
                        params["image"] = data
                        params["userId"] = id
                        val result = Network.getInstance(this@IntelligenceResultActivity)
                            .postResponse(
                                "${apiUrl}/ai/upload",
                                params
                            )
                        // This runs after the request returns but before the body is read, so the
                        // update time is cleared even when the reply is not JSON.
                        WallpaperCacheManager.shared.clearUpdateTime("wallpaper_update_time_key")
                        val str = result.string()
                        // Only a JSON reply is parsed into a Live2DItem. Any other body still ends
                        // in the success toast and finish, with no item added.
                        if (str.isJson()) {
                            val item = Gson().fromJson(str, Live2DItem::class.java)
                            allItemList.add(item)
                        }
                        // The toast and finish are moved to the main thread because this block
                        // runs on Dispatchers.IO.
                        CoroutineScope(Dispatchers.Main).launch {
                            ShowUtils.hideLoadingUi()
                            Toast.makeText(this@IntelligenceResultActivity, "作品会在审核之后发布", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    } catch (e: Exception) {
                        // No answer, e.g. offline: the loading UI closes and the screen stays.
                        ShowUtils.hideLoadingUi()
                        ShowUtils.showToast(getString(R.string.network_error))
                    }
                }
                // This is tracked once per click after either branch, including after a failed
                // upload.
                ThinkingAnalyticsUtil().thinkingTrackEvent("ClickPublishAI", mapOf())
            }
        }
        binding.shareButton.setOnClickListener {
            ShowUtils.showLoadingUI(this, "分享中...")
            // The stored string is decoded to raw bytes so Glide can load it as a bitmap without a
            // file or URL.
            val imageBytes = Base64.decode(data, Base64.DEFAULT)
            // The share card is inflated with no parent, so it has no size until createBitmap
            // measures it.
            val vs = View.inflate(App.mContext, R.layout.view_share, null)
            val viewBinding = ViewShareBinding.bind(vs)
            Glide.with(this)
                .asBitmap()
                .load(imageBytes)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The corner radius is 20dp, converted to pixels by dp().
                        val roundImg = toRoundCornerImage(resource, 20.dp())
                        viewBinding.ivPic.setImageBitmap(roundImg)
                        viewBinding.tvStatus.text = "玩家共创"
                        viewBinding.tvContent.text = "该作品由玩家和傲娇AI共同创造"
                        // The card is rendered at the full screen width and height, so the shared
                        // image has the screen's dimensions.
                        val bitmap = createBitmap(vs, Live2DMgr.getScreenWidth(), Live2DMgr.getScreenHeight())
                        ShareUtil.shareBitmap(this@IntelligenceResultActivity, "-1",
                            "玩家共创", bitmap, "该作品由玩家和傲娇AI共同创造")
                        ShowUtils.hideLoadingUi()
                    }

                    // Hides the loading dialog and reports failure when Glide cannot decode the
                    // bytes.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        ShowUtils.hideLoadingUi()
                        ShowUtils.showToast(getString(R.string.share_failed))
                    }
                })
            // This fires on the click itself, before the image has loaded, whether or not sharing
            // later succeeds.
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickShareAI", mapOf())
        }
    }

    /**
     * Returns a copy of the bitmap at the same size, with its corners cut to transparent at the
     * given radius in pixels. An opaque rounded rectangle is drawn first. The SRC_IN mode then
     * keeps the source bitmap only where that rectangle has alpha, so the corners stay empty, and
     * the paint colour matters only for its full alpha. For a 400x300 bitmap and pixels = 40, each
     * corner loses a quarter circle of radius 40.
     */
    fun toRoundCornerImage(bitmap: Bitmap, pixels: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = pixels.toFloat()
        paint.isAntiAlias = true
        // Clears the canvas to fully transparent so the corners start empty.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = 0xff424242.toInt()
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        // This must be set after the rectangle is drawn. If it were set earlier, the rectangle
        // would be drawn against an empty destination and leave nothing.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * Renders a detached view to a bitmap of exactly width by height. EXACTLY measure specs force
     * that size whatever the view's layout params are. Laying out at the origin then gives v.width
     * and v.height those same values. Without the measure and layout steps, a never-attached view
     * has zero size and Bitmap.createBitmap would throw.
     */
    internal fun createBitmap(v: View, width: Int, height: Int): Bitmap {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        c.drawColor(Color.WHITE)
        /** 如果不设置canvas画布为白色，则生成透明  */
        v.draw(c)
        return bitmap
    }

}
