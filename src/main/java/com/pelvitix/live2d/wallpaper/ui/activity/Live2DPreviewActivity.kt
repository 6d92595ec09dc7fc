/*
 * Shows a full-screen preview of one Live2D wallpaper and lets the user set it, favourite it,
 * share it, or open help and feedback. init reads the item list and position from the launching
 * intent, attaches a preview-mode model to the GL view, loads the favourite state, and then calls
 * onClick(null) to install every button listener. Favourites live in a string set taken from
 * MyPreferenceUtil; it is changed in memory and assigned back after each toggle. Sharing loads the
 * item image with Glide, rounds its corners, draws an inflated share layout to a screen-sized
 * bitmap and passes it to ShareUtil.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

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
import android.transition.AutoTransition
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.pelvitix.hcollege.library.util.ShareUtil
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.databinding.ActivityLive2dPreviewBinding
import com.pelvitix.live2d.wallpaper.databinding.ViewShareBinding
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.render.Live2DModelV20
import com.pelvitix.live2d.wallpaper.ui.activity.feedback.FeedbackActivity
import com.pelvitix.live2d.wallpaper.ui.customView.FeedBackMenu
import com.pelvitix.live2d.wallpaper.ui.customView.HelpDialog
import com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList.isLoadingLive2d
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.pelvitix.live2d.wallpaper.utils.dp

class Live2DPreviewActivity : BaseDynamicPreviewActivity<ActivityLive2dPreviewBinding>(),
    View.OnClickListener {

    private val TAG: String = "Live2DPreviewActivity"
    override fun getTAG(): String = TAG
    /**
     * Model folders, file names and the model id all come from the Live2DMgr singleton, so the
     * base class reads whatever model the manager currently holds.
     */
    override fun getDirs(): Array<String> =
        Live2DMgr.getInstance().modelsDir
    override fun getFilenames(): Array<String> =
        Live2DMgr.getInstance().modelsFileName

    override fun getLayoutId(): Int {
        return R.layout.activity_live2d_preview
    }

    override fun getModelid(): String {
        return Live2DMgr.getInstance().modelID
    }

    /**
     * Mirrors ivFavourite's selected state; setFavor flips both together so they stay equal.
     */
    private var isFavor = false

    /**
     * Changes to this set are written back in setFavor by assigning it to MYFAVORSET again.
     */
    private var favorList: MutableSet<String> =
        MyPreferenceUtil.MYFAVORSET as MutableSet<String>

    private var mList: ArrayList<Live2DItem> = arrayListOf()
    /**
     * Stays -1 when the intent has no "position" extra; mList[-1] then throws and the catch below
     * runs.
     */
    private var mPosition = -1
    var mItem: Live2DItem? = null
    private var mId: String = ""

    override fun init(savedInstanceState: Bundle?) {
        showLoading()
        window.enterTransition = AutoTransition()
        window.returnTransition = AutoTransition()
        // The model is built in PREVIEW mode, unlike the wallpaper service's own rendering.
        setGlView(binding.glView1, Live2DModelV20(this, Live2DMgr.PREVIEW))

        // A missing "list" extra makes the cast throw, and a bad position throws on indexing; both
        // end in finish().
        try {
            mList = intent.getParcelableArrayListExtra<Live2DItem>("list") as ArrayList<Live2DItem>
            mPosition = intent.getIntExtra("position", -1)
            mItem = mList[mPosition]
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
            // finish() does not return, so init carries on with mItem null and mId empty.
            finish()
        }

        isLoadingLive2d = false
        dismissLoading()

        // mId must be set before initFavor, which looks it up in the favourite set.
        if (mItem != null) {
            mId = mItem!!.id
        }
        initFavor()
        // Perform a click on the set button when no view has focus yet
        if (window.decorView.findFocus() == null) {
            val v = binding.iBtnSet.performClick()
            Log.d(TAG, v.toString())
        }
        binding.iBtnSet.run {
            requestFocus()
            isFocusable = true
        }
        // Sets the button listeners below; run last, so the click above finds none yet.
        onClick(null)
    }

    /**
     * Returns a same-size ARGB_8888 copy of the bitmap whose corners are cut to the given radius,
     * used here with 20.dp() for the share picture.
     */
    fun toRoundCornerImage(bitmap: Bitmap, pixels: Int): Bitmap {
        val output: Bitmap =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx: Float = pixels.toFloat()
        paint.isAntiAlias = true
        // Starts fully transparent so the area outside the rounded rectangle stays see-through.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        // With SRC_IN the image is drawn only where the rounded rectangle already has coverage,
        // which clips it to that shape with smooth edges.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /*
     * view显示宽度
     * view高度
     * */
    fun createBitmap(v: View, width: Int, height: Int): Bitmap {
        // EXACTLY specs force the view to the given size no matter what its layout params ask for.
        v.measure(
            View.MeasureSpec.makeMeasureSpec(
                width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        // layout() is what gives the view a real width and height; without it v.width and v.height
        // stay 0 and Bitmap.createBitmap throws.
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            v.width,
            v.height, Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitmap)
        c.drawColor(Color.WHITE)

        /* 如果不设置canvas画布为白色，则生成透明 */
        v.draw(c)
        return bitmap
    }

    /**
     * Resets the manager and starts this screen again with the same extras, so the same list and
     * position are shown.
     */
    override fun handleWallpaperSetCancel() {
        Live2DMgr.getInstance().init()
        startActivity(Intent(this, Live2DPreviewActivity::class.java).putExtras(intent))
    }

    override fun onResume() {
        super.onResume()
        // Locks scaling while the preview is visible; pressing the set button unlocks it.
        Live2DMgr.getInstance().setScaleLock(true)
    }

    private fun initFavor() {
        binding.ivFavourite.isSelected = favorList.contains(mId)
        isFavor = favorList.contains(mId)
    }

    /**
     * Toggles the current item in or out of the favourites; adding an id already present leaves
     * the set unchanged.
     */
    private fun setFavor() {
        if (isFavor) {
            favorList.remove(mId)
            val properties = mapOf("cancelFavorite" to mItem.toString())
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickCancelFavorite", properties)
        } else {
            favorList.add(mId)
            val properties = mapOf("addFavorite" to mItem.toString())
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickAddFavorite", properties)
        }
        binding.ivFavourite.isSelected = !binding.ivFavourite.isSelected
        isFavor = !isFavor
        // Assigning the set back stores it through MyPreferenceUtil.
        MyPreferenceUtil.MYFAVORSET = favorList
    }

    /**
     * v is ignored; each call only installs the listeners again, replacing earlier ones.
     */
    override fun onClick(v: View?) {
        // Tapping the preview hides the controls and shows ivTime; iBtnReturn reverses this.
        binding.ivPreview.setOnClickListener {
            binding.ivTime.visibility = View.VISIBLE
            binding.groupBottom.visibility = View.GONE
            binding.iBtnMore.visibility = View.GONE
        }

        binding.iBtnSet.setOnClickListener {
            toSetWallpaper()
            Live2DMgr.getInstance().setScaleLock(false)
            val properties = mapOf("wallpaperItem" to mItem.toString())
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickSetOrDownloadButton", properties)
        }

        binding.ivFavourite.setOnClickListener {
            setFavor()
        }
        binding.ivShare.setOnClickListener {
            showLoading()
            // Inflated with the application context and no parent, so the view is only measured
            // and drawn off screen.
            val view: View = View.inflate(App.mContext, R.layout.view_share, null)
            // This local binding shadows the activity's binding inside the lambda, so the lines
            // below change only the share layout.
            val binding: ViewShareBinding = ViewShareBinding.bind(view)
            // A tag other than these three leaves the status views as the layout defines them.
            when (mItem?.tag) {
                "live2d" -> {
                    binding.vText.visibility = View.VISIBLE
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvStatus.text = getString(R.string.share_live2d)
                }
                "image" -> {
                    binding.vText.visibility = View.GONE
                    binding.tvStatus.visibility = View.GONE
                }
                "video" -> {
                    binding.vText.visibility = View.VISIBLE
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvStatus.text = getString(R.string.share_video)
                }
            }
            binding.tvInformation.text = mItem?.rolename
            binding.tvContent.text = getString(R.string.share_text)

            // The share bitmap is only built once the image arrives, so the loading indicator
            // stays until one of the two callbacks runs.
            Glide.with(this)
                .asBitmap()
                .load(mItem?.imgurl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        binding.ivPic.setImageBitmap(toRoundCornerImage(resource, 20.dp()))
                        // The whole share layout, now holding the rounded picture, is drawn at the
                        // screen's width and height.
                        val newBitmap =
                            createBitmap(view, Live2DMgr.getScreenWidth(), Live2DMgr.getScreenHeight())
                        ShareUtil.shareBitmap(
                            this@Live2DPreviewActivity,
                            "-1",
                            mItem?.rolename,
                            newBitmap,
                            mItem?.rolename
                        )
                        // Loading is dismissed once the image has arrived, or when it fails below.
                        dismissLoading()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        dismissLoading()
                        ShowUtils.showToast(getString(R.string.share_failed))
                    }
                })
                // These events are sent as soon as the button is tapped, before the image has
                // loaded.
                val properties = mapOf("wallpaperItem" to mItem.toString())
                ThinkingAnalyticsUtil().thinkingTrackEvent("ClickShareButton", properties)
        }
        binding.ivEffect.setOnClickListener {
            HelpDialog(this) {

            }.showDialog()
        }

        // When the preview is in its time view, the first press restores the controls; otherwise
        // the screen closes.
        binding.iBtnReturn.setOnClickListener {
            if (binding.ivTime.visibility == View.VISIBLE) {
                binding.ivTime.visibility = View.GONE
                binding.groupBottom.visibility = View.VISIBLE
                binding.iBtnMore.visibility = View.VISIBLE
            } else
                finish()
        }

        binding.iBtnMore.setOnClickListener {
            // The feedback menu opens below iBtnMore, shifted 25dp left and 5dp up.
            FeedBackMenu {
                startActivity(Intent(this, FeedbackActivity::class.java))
            }.showAsDropDown(binding.iBtnMore, (-25).dp(), (-5).dp())
        }
    }
}
