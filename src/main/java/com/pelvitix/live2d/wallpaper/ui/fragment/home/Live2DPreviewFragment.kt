/*
 * Previews one wallpaper item picked from the shared mList by the position in the fragment
 * arguments. Depending on the item's tag, it shows the item as a looping ExoPlayer video, as a
 * cover image, or as a Live2D model in a GL view, and it offers set-wallpaper, download, favorite
 * and share actions. onCreate resolves the item, and lazyInit switches the views by type. onResume
 * then starts playback or fetches the asset through AssetsMgr in reloadData, which fills localUrl
 * and, for videos, loops back into initVideo. The player exists only from initVideo until the
 * first of onPause, onStop or onDestroyView releases it, so each resume builds a new one.
 * Favorites live in a string set that is written back to MyPreferenceUtil after each toggle.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageButton
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelvitix.hcollege.library.util.ShareUtil
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.databinding.PreviewBinding
import com.pelvitix.live2d.wallpaper.databinding.ViewShareBinding
import com.pelvitix.live2d.wallpaper.jni.JniBridgeJava
import com.pelvitix.live2d.wallpaper.manager.AssetsMgr
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.render.Live2DModelV20
import com.pelvitix.live2d.wallpaper.ui.activity.PreviewActivity
import com.pelvitix.live2d.wallpaper.ui.activity.WallpaperDetailActivity
import com.pelvitix.live2d.wallpaper.ui.activity.mList
import com.pelvitix.live2d.wallpaper.ui.base.BaseDynamicPreviewFragment
import com.pelvitix.live2d.wallpaper.ui.listener.LoadListener
import com.pelvitix.live2d.wallpaper.utils.GlideUtil
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.pelvitix.live2d.wallpaper.utils.copyFile
import com.pelvitix.live2d.wallpaper.utils.dp
import com.pelvitix.live2d.wallpaper.utils.getFileName
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Also implements View.OnClickListener, but the listeners are attached one by one in the
 * no-argument onClick hook instead.
 */
class Live2DPreviewFragment : BaseDynamicPreviewFragment<PreviewBinding>(),
    View.OnClickListener {
    override fun fetchData() {

    }

    override fun refreshData() {

    }


    /**
     * Answered from the Live2DMgr singleton, not from mItem, so it reflects whatever model the
     * manager currently holds.
     */
    override fun getDirs(): Array<String> {
        return Live2DMgr.getInstance().getModelsDir()

    }

    override fun getFilenames(): Array<String> {
        return Live2DMgr.getInstance().getModelsFileName()
    }


    override fun getModelid(): String {
        return Live2DMgr.getInstance().getModelID()
    }

    override fun getTAG(): String {
        return TAG
    }

    /**
     * Stays empty until onCreate finds an item. It is the key used for favorite membership.
     */
    private var mId: String = ""

    /**
     * 适配器传递的特定position
     */
    private var mPosition = -1

    /**
     * 是否是壁纸页面跳转过来
     */
    private var mIsPreview = false

    /**
     * 数据
     */
    private var mItem: Live2DItem? = null


    private val TAG = "Live2DPreviewActivity"


    private var havePermission = false

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.preview
    /**
     * Starts equal to the set-membership check in initFavor, and setFavor flips it together with
     * the icon's selected state.
     */
    private var isFavor = false
    /**
     * Taken from preferences when the fragment is constructed. setFavor writes the whole set back
     * after each change.
     */
    private var favorList: MutableSet<String> = MyPreferenceUtil.MYFAVORSET as MutableSet<String>
    /**
     * True for any tag other than "live2d", including a null item. It picks between the
     * ExoPlayer/cover path and the GL path in lazyInit and onResume.
     */
    private var isNotLive2D = true


    /**
     * Builds a fresh fragment whose bundle holds exactly the two keys that onCreate reads back.
     */
    fun newInstance(position: Int, isPreview: Boolean): Live2DPreviewFragment {
        val bundle = Bundle()
        bundle.putInt("position", position)
        bundle.putBoolean("isPreview", isPreview)

        var myFragment = Live2DPreviewFragment()
        myFragment.arguments = bundle
        return myFragment
    }

    private var shortAnimationDuration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shortAnimationDuration =
            resources.getInteger(android.R.integer.config_shortAnimTime)




        // The `!!` throws if the fragment has no arguments bundle. newInstance always supplies
        // one.
        mPosition = arguments?.getInt("position")!!
        mIsPreview = arguments?.getBoolean("isPreview")!!

        // With an empty list mItem stays null. Otherwise mPosition must be a valid index, e.g.
        // position 3 needs at least four items.
        if (mList.size == 0) {
            ShowUtils.showToast("数据错误")
        } else {
            mItem = mList[mPosition]
        }

        // A null item has a null tag, so it falls into the non-Live2D branch.
        if (mItem?.tag != "live2d") {
            isNotLive2D = true
        } else {
            // For Live2D items the model files are checked first, and only then is the native side
            // told to stop.
            isNotLive2D = false
            //判断文件可用性
            checkValid()
            JniBridgeJava.nativeOnStop()
        }
        if (mItem == null) {
            ShowUtils.showToast("数据错误")
        } else {
            // mId keeps its empty default when there is no item.
            mId = mItem!!.id
        }
    }

    /**
     * 设置方式弹窗
     */
    private fun chooseModeDialog() {
        // The three buttons pass "lock", "home" and "all" to setImageWallpaper, and each closes
        // the sheet afterwards.
        var dialog = BottomSheetDialog(requireContext())
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_image_wallpaper)
        // Clears the sheet container's default background so the dialog layout's own background is
        // what shows.
        dialog.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        dialog.show()
        // A button missing from the layout is skipped by the safe call and simply gets no
        // listener.
        dialog.findViewById<AppCompatImageButton>(R.id.btn_lock)?.setOnClickListener {
            setImageWallpaper("lock")
            dialog.dismiss()
        }

        dialog.findViewById<AppCompatImageButton>(R.id.btn_main)?.setOnClickListener {
            setImageWallpaper("home")
            dialog.dismiss()
        }
        dialog.findViewById<AppCompatImageButton>(R.id.btn_all)?.setOnClickListener {
            setImageWallpaper("all")
            dialog.dismiss()
        }

    }

    private fun setImageWallpaper(type: String) {
        // Requires a downloaded local file: until the download has finished, the user is asked to
        // retry, as for a video. The path is stored before decoding; a file that can't be decoded
        // is reported.
        if (mItem?.localUrl.isNullOrEmpty()) return ShowUtils.showToast("网络错误，请重试")
        // The path is saved before decoding, so it stays stored even when the decode fails below.
        MyPreferenceUtil.CURRENT_IMG_PATH = mItem!!.localUrl!!
        val bitmap =
            FileInputStream(MyPreferenceUtil.CURRENT_IMG_PATH).use { BitmapFactory.decodeStream(it) }
                ?: return ShowUtils.showToast("文件资源损坏，请重试")
        // The decoded bitmap goes into the inherited field first. Then the set flow starts with
        // the item's tag and the chosen type.
        mWallpaperBitmap = bitmap
        toSetWallpaper(mItem?.tag!!, type)
    }

    /**
     * Returns a new ARGB_8888 bitmap of the input's size and leaves the input untouched. px is the
     * corner radius in pixels: for a 200x100 bitmap and px 20, each corner is cut along a 20-pixel
     * arc.
     */
    fun toRoundCornerImage(bitmap: Bitmap, px: Int): Bitmap? {
        //创建输出位图
        val output = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888
        )
        //将位图画在画布上
        val canvas = Canvas(output)
        //创建画笔
        val paint = Paint()
        //创建与位图大小一样的矩形
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = px.toFloat()
        //设置画笔抗拒齿
        paint.isAntiAlias = true
        //绘制一个与画布一样大的矩形透明区域
        canvas.drawARGB(0, 0, 0, 0)
        //设置画笔颜色
        paint.color = -0xbdbdbe
        //绘制一个与画布一样大的圆角矩形

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        // SRC_IN keeps source pixels only where the destination is already drawn, so the rounded
        // rectangle acts as a mask. It must be drawn before this mode is set; otherwise the bitmap
        // would fill the whole square.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        //只保留圆角矩形区域内的图像内容
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }


    /**
     * Needs localUrl to be set, or the `!!` throws. The third argument to copyFile is true only
     * for image items, and the toast reports copyFile's boolean result.
     */
    private fun copyVideoToDownload() {
        var srcPath = mItem!!.localUrl!!
        var newFileName: String? = getFileName(srcPath, true)
        var result: Boolean = copyFile(
            mItem!!.localUrl, newFileName,
            mItem?.tag == "image"
        )
        if (result) {
            ShowUtils.showToast("下载完成")
        } else {
            ShowUtils.showToast("下载失败")
        }

    }

    @SuppressLint("ShowToast")
    private fun requestPermissions() {
        // copyVideoToDownload runs only when both storage permissions are granted. Any denial
        // shows a toast and copies nothing.
        PermissionX.init(requireActivity())
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).request { allGranted, grantedList, deniedList ->
                Log.d("PermissionX", "$grantedList $deniedList")
                if (allGranted) {
                    copyVideoToDownload()
                } else {
                    Toast.makeText(activity, "请同意写入权限来下载资源到本机", Toast.LENGTH_SHORT).show()
                }
            }
    }


    /**
     * Renders a view that has not been laid out. EXACTLY specs force the given size, and layout at
     * the origin gives the view real bounds. Without that, width and height would be 0, and
     * Bitmap.createBitmap rejects a zero size. For example, 1080 by 2340 yields a bitmap of that
     * size.
     */
    private fun createBitmap(v: View, width: Int, height: Int): Bitmap? {
        val bitmap: Bitmap
        v.measure(
            View.MeasureSpec.makeMeasureSpec(
                width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                height,
                View.MeasureSpec.EXACTLY
            )
        )
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        bitmap = Bitmap.createBitmap(
            v.width,
            v.height, Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitmap)
        c.drawColor(Color.WHITE)
        /** 如果不设置canvas画布为白色，则生成透明  */v.draw(c)
        return bitmap
    }


    /**
     * Non-null only between initVideo and the first release in onPause, onStop or onDestroyView.
     */
    private var player: ExoPlayer? = null


    /**
     * Handles three cases. A null item shows a toast and closes the activity. An item without
     * localUrl goes to reloadData, whose completion sets localUrl and calls back here for videos,
     * so the second pass builds the player.
     */
    private fun initVideo() {

        val item = mItem
        if (item != null) {
            if (item.localUrl != null && context != null) {
                try {
                    player = ExoPlayer.Builder(requireContext()).build()
                    binding.exoPlayer.player = player
                    val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
                        requireContext(), Util.getUserAgent(requireContext(), "AOKI WAllPAPER"))
                    val extractorsFactory: ExtractorsFactory = DefaultExtractorsFactory()
                    val videoSource: MediaSource = ProgressiveMediaSource.Factory(
                        dataSourceFactory, extractorsFactory
                    ).createMediaSource(MediaItem.fromUri(Uri.parse(mItem!!.localUrl)))
                    // Repeats the progressive source without end, so the preview never reaches an
                    // ended state.
                    val loopingSource = LoopingMediaSource(videoSource)
                    //准备播放器
                    player?.prepare(loopingSource)
                    player?.playWhenReady = true
                    // The cover image stays up until the player is both ready and set to play, so
                    // the user never sees an empty player.
                    player?.addListener(object : Player.Listener {
                        override fun onPlayerStateChanged(
                            playWhenReady: Boolean,
                            playbackState: Int
                        ) {
                            super.onPlayerStateChanged(playWhenReady, playbackState)
                            if (playWhenReady && playbackState == Player.STATE_READY) {
                                binding.ivShowPreview.visibility = View.GONE
                            }
                        }
                    })
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                reloadData()
            }
        } else {
            ShowUtils.showToast("数据错误")
            activity?.finish()
        }

    }

    /**
     * Reports loading first, then picks a cache destination and a URL by type. A non-Live2D item
     * uses cacheDir plus "/" plus the file name from its downloadurl. A Live2D item uses the
     * manager's first model file name and its zip URL.
     */
    private fun reloadData() {
        loadCallback(LoadListener.LoadMessage(LoadListener.LOAD_ING))
        var destPath = ""
        var url = ""
        if (mItem?.tag != "live2d") {
            destPath = requireActivity().cacheDir
                .toString() + "/" + getFileName(mItem!!.downloadurl)
            url = mItem!!.downloadurl
        } else {
            var manager: Live2DMgr? = Live2DMgr.getInstance()
            var files = manager?.getModelsFileName()

            // get(0) throws if the manager reports no model file names.
            var filemd5 = files?.get(0)
            destPath = requireActivity().cacheDir.toString() + "/" +
                    filemd5
            url = manager?.getZipUrl()!!
        }
        // A read-only copy is taken for the callback, which uses it as a directory to which the
        // file name is appended.
        val path: String = destPath


        // The item id goes to AssetsMgr along with the destination and a one-element URL list.
        // Only onComplete is overridden, so other adapter events keep the SimpleAssetsAdapter
        // behavior.
        AssetsMgr.getInstance().prepareAssets(destPath, listOf(url), mItem!!.id,
            object : AssetsMgr.SimpleAssetsAdapter() {
                override fun onComplete() {
                    // localUrl is set only here. Until then setImageWallpaper and the video set
                    // button report a network error.
                    mItem!!.localUrl =
                        path + "/" + getFileName(mItem!!.downloadurl, true)
                    loadCallback(LoadListener.LoadMessage(LoadListener.LOAD_FINISH))
                    // Only videos chain into initVideo. Images rely on the finish message and the
                    // set button, which reads localUrl.
                    if (mItem!!.tag == "video") {
                        initVideo()
                    }
                }
            }
        )

    }


    /**
     * Copies the bundled asset of the same name into path only if the target is missing, creating
     * directories as needed. It returns true whether the file already existed or was copied, and
     * false on IOException.
     */
    fun deposit(path: String, fileName: String): Boolean {
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            // 要写出的文件目标位置
            val temp = File("$path/$fileName")
            if (!temp.exists()) {
                input = requireContext().assets.open(fileName)
                val file = File(path)
                if (!file.exists()) {
                    file.mkdirs()
                }
                output = FileOutputStream("$path/$fileName")
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at end of stream, so the loop ends there. It also ends on a
                // 0-length read.
                while (input.read(buffer).also { length = it } > 0) {
                    output.write(buffer, 0, length)
                }
                output.flush()
                output.close()
                input.close()
            } else {
                Log.d(getTAG(), "文件已存在")
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    override fun onResume() {
        super.onResume()


        // Loading is dismissed 300 ms after the root view runs the posted task, not immediately on
        // resume.
        binding.root.postDelayed({
            dismissLoading()
        }, 300)
        // 背景需要在布局上，否则首次不显示
        binding.ivShowPreview.visibility = View.VISIBLE


        // Since the player is released on pause, each resume rebuilds it for videos or triggers
        // another reloadData for other types.
        if (isNotLive2D) {
            if (mItem?.tag == "video") {
                initVideo()
            } else {       // 其他类型加载Cover 再加载
                reloadData()
            }
            var hashMap = mapOf("wallpaperItem" to mItem.toString())
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickWallpaper",hashMap)
        } else {
            // The scale lock turned on here is released when the set button is pressed for a
            // Live2D item.
            Live2DMgr.getInstance().setScaleLock(true)
            binding.ivShowPreview.visibility = View.GONE
        }


    }


    /**
     * Re-initializes the Live2D manager and then opens the detail screen.
     */
    override fun handleWallpaperSetCancel() {
        Live2DMgr.getInstance().init()
        var intent = Intent(requireActivity(), WallpaperDetailActivity::class.java)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any of the three release points may run first. Setting player to null makes the later
        // ones skip, so release happens once per player.
        if (null != player) {
            player?.stop()
            player?.release()
            player = null
        }

    }

    /**
     * Playback is paused first, then the same release as in onStop and onDestroyView follows.
     */
    override fun onPause() {
        super.onPause()
        if (null != player) {
            player?.playWhenReady = false
        }

        if (null != player) {
            player?.stop()
            player?.release()
            player = null
        }
    }

    override fun onStop() {
        super.onStop()
        if (null != player) {
            player?.stop()
            player?.release()
            player = null
        }

        // Also closes any loader left open by the preview or share taps.
        dismissLoading()
    }

    private fun initFavor() {
        // Read once at lazy init. Later changes only go through setFavor.
        binding.ivFavourite.isSelected = favorList.contains(mId)
        isFavor = favorList.contains(mId)
    }

    /**
     * Toggles mId in the set and logs an add or cancel event. It then flips both the icon and the
     * flag, and writes the whole set back to preferences.
     */
    private fun setFavor() {
        if (isFavor) {
            favorList.remove(mId)
            var hashMap = mapOf("cancelFavorite" to mItem.toString())
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickCancelFavorite",hashMap)
        } else {
            favorList.add(mId)
            var hashMap = mapOf("addFavorite" to mItem.toString())
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickAddFavorite",hashMap)
        }
        binding.ivFavourite.isSelected = !binding.ivFavourite.isSelected
        isFavor = !isFavor
        MyPreferenceUtil.MYFAVORSET = favorList
    }

    /**
     * The non-Live2D path shows the player and turns the effect button into a download control.
     * The Live2D path hands the GL view a preview-mode model through setGlView. Opening as a
     * preview hides the bottom action group.
     */
    override fun lazyInit() {
        initFavor()
        binding.exoPlayer.setShowMultiWindowTimeBar(false)
        if (isNotLive2D) {
            binding.exoPlayer.visibility = View.VISIBLE
            binding.glView1.visibility = View.GONE
            binding.tvEffectText.text = "下载"
            binding.ivEffect.setImageResource(R.mipmap.ic_download)
            val params = binding.ivEffect.layoutParams
            params.width = 30.dp()
            params.height = 30.dp()
            binding.ivEffect.layoutParams = params

        } else {
            binding.ivShowPreview.visibility = View.GONE
            binding.exoPlayer.visibility = View.GONE
            binding.glView1.visibility = View.VISIBLE
            setGlView(binding.glView1, Live2DModelV20(requireContext(), Live2DMgr.PREVIEW))
            binding.tvEffectText.text = "特效"
            binding.ivEffect.setImageResource(R.mipmap.ic_effect)
            val params = binding.ivEffect.layoutParams
            params.width = 30.dp()
            params.height = 30.dp()
            binding.ivEffect.layoutParams = params
        }

        if (mIsPreview) {
            binding.groupBottom.visibility = View.GONE
        } else {
            binding.groupBottom.visibility = View.VISIBLE
        }
    }

    /**
     * The preview tap passes the same position, so PreviewActivity can look up the same list
     * entry. The shared-element transition uses clView under the name "preview".
     */
    override fun onClick() {
        binding.ivPreview.setOnClickListener {
            showLoading()
            val intent = Intent(activity, PreviewActivity::class.java)
            intent.putExtra("position", mPosition)
            startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(
                    activity,
                    binding.clView,
                    "preview"
                ).toBundle()
            )

        }
        binding.iBtnSet.setOnClickListener {
            var hashMap = mapOf("wallpaperItem" to mItem.toString())
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickSetOrDownloadButton",hashMap)
            // An unknown or null tag falls through with no action.
            when (mItem?.tag) {
                "live2d" -> {
                    toSetWallpaper(mItem?.tag!!)
                    // Releases the scale lock that onResume set for Live2D items.
                    Live2DMgr.getInstance().setScaleLock(false)
                }
                "image" -> {
                    chooseModeDialog()
                }
                "video" -> {
                    // A video can be set only after the download has filled localUrl. The path is
                    // stored before the set flow begins.
                    if (mItem != null && mItem!!.localUrl != null) {
                        MyPreferenceUtil.CURRENT_VIDEO_PATH = mItem!!.localUrl!!
                        toSetWallpaper(mItem?.tag!!)
                    } else {
                        ShowUtils.showToast("网络错误，请重试")
                    }
                }

            }
        }
        binding.ivFavourite.setOnClickListener {
            setFavor()
        }
        binding.ivShare.setOnClickListener {
            shareDialog()
        }
        binding.tvShareText.setOnClickListener {
            shareDialog()
        }
        binding.ivEffect.setOnClickListener {
            ShowUtils.showToast("敬请期待")
        }

        // The cover goes into the preview image view, which stays visible until playback starts or
        // the Live2D path hides it.
        GlideUtil.loadCornerImage(binding.ivShowPreview, mItem?.imgurl)
        // The tap area does something only when opened as a preview, and then it closes the
        // activity.
        binding.vClick.setOnClickListener(View.OnClickListener {
            if (mIsPreview) {
                activity?.finish()
            }
        })
    }

    override fun onClick(v: View?) {

    }

    /**
     * Inflates the share layout with the application context, without attaching it, and fills in
     * the role name and a fixed slogan.
     */
    private fun shareDialog() {
        showLoading()
        var childView = View.inflate(App.mContext, R.layout.view_share, null)
        var bindingShare = ViewShareBinding.bind(childView)
        bindingShare.tvInformation.text = mItem?.rolename
        bindingShare.tvContent.text = "寻找动态壁纸的你\n不能错过的傲娇壁纸"


        // The cover URL is loaded as a bitmap. The analytics event below fires right away, before
        // the image arrives.
        var requestBuilder = Glide.with(requireActivity()).asBitmap()
            .load(mItem?.imgurl)
        // The share image is built only once Glide delivers the cover bitmap. The loader stays up
        // until the image is ready or has failed to load.
        requestBuilder.into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // The rounded cover is placed into the share layout first, so the full-screen
                // render includes it.
                val bitmap = toRoundCornerImage(resource, 20.dp())
                bindingShare.ivPic.setImageBitmap(bitmap)

                // The inflated view has no parent, so createBitmap's measure and layout are what
                // give it screen size.
                val bigBitmap = createBitmap(
                    childView,
                    Live2DMgr.getScreenWidth(),
                    Live2DMgr.getScreenHeight()
                )

                // The role name is used as both the title and the text of the share, together with
                // the rendered bitmap.
                ShareUtil.shareBitmap(
                    activity,
                    "-1",
                    mItem?.rolename,
                    bigBitmap,
                    mItem?.rolename
                )
                dismissLoading()
            }

            // Only the loader is closed, so a failed cover load ends without sharing anything.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                dismissLoading()
            }
        })
        var hashMap = mapOf("wallpaperItem" to mItem.toString())
        ThinkingAnalyticsUtil().thinkingTrackEvent("ClickShareButton",hashMap)
    }


}
