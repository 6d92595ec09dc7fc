/*
 * Previews one wallpaper item taken from the shared list by position, and lets the user set it,
 * download it, favourite it or share it. onCreate picks the item and decides whether it is a
 * live2d item. onResume then fills the labels through lazyInit. It also starts a muted, looping
 * ExoPlayer on the item's cached local file, or downloads the file first through reloadData, and
 * prepares a MediaPlayer for the item's sound, which is started once the video is ready. The set
 * button branches on the item tag: live2d items download their model zip, images are decoded into
 * a bitmap, and videos store their path before toSetWallpaper runs. A failed playback or decode
 * deletes the item's cache folder and downloads it again once, and the download button goes
 * through a share-permission round trip whose answer arrives in observe().
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.home.live2DPreview

import android.Manifest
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
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelvitix.hcollege.library.ShareActivity
import com.pelvitix.hcollege.library.util.ShareUtil
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.data.model.SharePermissionEntry
import com.pelvitix.live2d.wallpaper.databinding.PreviewBinding
import com.pelvitix.live2d.wallpaper.databinding.ViewShareBinding
import com.pelvitix.live2d.wallpaper.manager.AssetsMgr
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.activity.LoginActivity
import com.pelvitix.live2d.wallpaper.ui.activity.PreviewActivity
import com.pelvitix.live2d.wallpaper.ui.activity.WallpaperDetailActivity
import com.pelvitix.live2d.wallpaper.ui.activity.currentPosition
import com.pelvitix.live2d.wallpaper.ui.activity.mList
import com.pelvitix.live2d.wallpaper.ui.base.BaseDynamicPreviewFragment
import com.pelvitix.live2d.wallpaper.ui.customView.HelpDialog
import com.pelvitix.live2d.wallpaper.ui.customView.SetWallpaperAudioDialog
import com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList.isLoadingLive2d
import com.pelvitix.live2d.wallpaper.utils.GlideUtil
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShareCallBack
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.pelvitix.live2d.wallpaper.utils.UUIDUtils.UniqueIDUtils
import com.pelvitix.live2d.wallpaper.utils.copyFile
import com.pelvitix.live2d.wallpaper.utils.dp
import com.pelvitix.live2d.wallpaper.utils.getFileName
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When true, downloadLive2D loads the model from the item's file field through prepareZipAssets
 * instead of the zip url stored by setModel; as a constant false, only the prepareAssets branch
 * runs.
 */
val debugMode=false

/**
 * Implements View.OnClickListener only through an empty onClick(View); the real click handlers are
 * attached in the no-argument onClick override.
 */
class Live2DPreviewFragment : BaseDynamicPreviewFragment<PreviewBinding>(), View.OnClickListener {

    private val layoutId = R.layout.preview
    private val TAG = "Live2DPreviewActivity"
    /**
     * Rebuilt by every initVideo call and set to null by onPause, onStop and onDestroyView, so the
     * later callbacks skip it through the null check.
     */
    private var player: ExoPlayer? = null
    /**
     * The favourites preference is cast to a mutable set; setFavor edits it and then assigns it
     * back to MYFAVORSET so the change is saved.
     */
    private var favorList = MyPreferenceUtil.MYFAVORSET as MutableSet<String>
    /**
     * Set in onCreate; when it stays null the host activity is finished, and most later methods
     * rely on that with !!.
     */
    var mItem: Live2DItem? = null
    private var shortAnimationDuration: Int = 0
    /**
     * -1 means "use the shared currentPosition". The value is also passed unchanged to
     * PreviewActivity as "position".
     */
    private var mPosition: Int = -1//从列表获取

    /*
     * true:全屏预览模式 false:仅预览
     */
    private var mIsPreview = false

    /**
     * Assigned in initFragmentViewModel; every call through it is null-safe, so calls made before
     * that assignment do nothing.
     */
    var live2DPreviewVM: Live2DPreviewVM? = null

    //是否收藏
    private var isFavor = false
    /**
     * The item's id, used as the key in favorList and in favour calls; it stays empty when
     * onCreate finds no item.
     */
    private var mId: String = ""
    /**
     * True for image and video tags, and also when mItem is null, because null is not equal to
     * "live2d".
     */
    private var isNotLive2D = true//是否不是live2d壁纸
    /**
     * Recreated on every onResume and released in onPause; the ExoPlayer ready callback starts it,
     * so the sound follows the video.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * The last needShare flag from the view model's share-permission answer; it decides whether
     * the share group is shown.
     */
    private var needShare: Boolean = false
    /**
     * Lets a playback error trigger one cache delete and download; it is cleared again as soon as
     * playback reaches the ready state.
     */
    private var isMediaRefetched = false//出错后是否已重新下载

    /**
     * These three getters read the model directories, file names and id from Live2DMgr, which
     * setModel and setDirAndModel fill in onResume.
     */
    override fun getDirs(): Array<String> = Live2DMgr.getInstance().modelsDir

    override fun getFilenames(): Array<String> = Live2DMgr.getInstance().modelsFileName

    override fun getModelid(): String = Live2DMgr.getInstance().modelID

    override fun getLayoutId(): Int = layoutId
    override fun getTAG(): String = TAG

    /**
     * Reads the arguments written by newInstance. The !! throws only when no arguments Bundle was
     * set; a missing key gives 0 or false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shortAnimationDuration =
            resources.getInteger(android.R.integer.config_shortAnimTime)
        mPosition = arguments?.getInt("position")!!
        mIsPreview = arguments?.getBoolean("isPreview")!!

        // With an empty list, mItem stays null and the null check below finishes the activity.
        // Otherwise position -1 picks mList[currentPosition], so with currentPosition 3 the item
        // is mList[3].
        if (mList.size == 0) {
            ShowUtils.showToast(getString(R.string.data_error))
        } else mItem = if (mPosition == -1) mList[currentPosition] else mList[mPosition]

        //非live2d类型，特殊界面处理
        isNotLive2D = mItem?.tag != "live2d"
        // Only non-live2d items clear the shared isLoadingLive2d flag here.
        if (isNotLive2D) isLoadingLive2d = false

        // onCreate still returns after finish(), so the later lifecycle callbacks may run with a
        // null item.
        if (mItem == null) {
            ShowUtils.showToast(getString(R.string.data_error))
            activity?.finish()

        } else mId = mItem!!.id

    }

    override fun initFragmentViewModel() {
        live2DPreviewVM = getFragmentViewModel(Live2DPreviewVM::class.java)
    }

    companion object {
        /**
         * Besides bundling the arguments, it writes the given position into the shared
         * currentPosition before returning the fragment.
         */
        fun newInstance(position: Int, isPreview: Boolean): Live2DPreviewFragment {
            val args = Bundle()
            args.putInt("position", position)
            args.putBoolean("isPreview", isPreview)

            val fragment = Live2DPreviewFragment()
            fragment.arguments = args
            currentPosition = position
            return fragment
        }
    }

    override fun refreshData() {
    }

    override fun fetchData() {
    }

    /**
     * Required by View.OnClickListener but left empty.
     */
    override fun onClick(v: View) {
    }

    /**
     * Handles the answer to getWallpaperPermission, which is requested from the download button.
     * If no share is needed, a non-live2d item goes straight to the storage-permission request and
     * file copy; otherwise the share group is shown so the user shares first.
     */
    override fun observe() {
        live2DPreviewVM?.mSharePermission?.observe(this, Observer<SharePermissionEntry> {
            needShare = it.needShare

            if (!needShare) {
                if (isNotLive2D) {
                    requestPermissions()
                }
            } else binding.groupShare.visibility = View.VISIBLE
        })
    }

    /**
     * 初始化音频
     */
    private fun initMediaPlayer() {
        // A new player is built on each call, and prepareAsync returns before preparation ends.
        mediaPlayer = MediaPlayer()
        Log.d("initMediaPlayer", "音频初始化 mediaPlayer")
        mediaPlayer?.apply {
            setOnCompletionListener {
                Log.d("initMediaPlayer", "音频播放结束")
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            setOnErrorListener { mp, what, extra ->
                Log.d("initMediaPlayer", "音频播放错误 $mp $what $extra")
                true
            }
        }
        // Any exception from setting the sound url or starting preparation is only logged, and
        // mediaPlayer is left assigned.
        try {
            mediaPlayer?.setDataSource(mItem?.soundurl)
            mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            Log.d("initMediaPlayer", "音频播放失败")
        }
    }

    /**
     * 弹窗选择壁纸类型 图片
     */
    private fun chooseModeDialog() {
        // The sheet is shown before its buttons are looked up. Each button passes "lock", "home"
        // or "all" to setImageWallpaper and then dismisses the sheet.
        val dialog = BottomSheetDialog(requireContext()).apply {
            setCancelable(true)
            setContentView(R.layout.dialog_image_wallpaper)
            // Clears the Material bottom-sheet container background so only the inflated layout's
            // own background is visible.
            window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundResource(android.R.color.transparent)
            show()

            //锁屏
            findViewById<AppCompatImageButton>(R.id.btn_lock)?.setOnClickListener {
                setImageWallpaper("lock")
                dismiss()
            }

            //主屏
            findViewById<AppCompatImageButton>(R.id.btn_main)?.setOnClickListener {
                setImageWallpaper("home")
                dismiss()
            }

            //都
            findViewById<AppCompatImageButton>(R.id.btn_all)?.setOnClickListener {
                setImageWallpaper("all")
                dismiss()
            }

        }
    }

    /**
     * localUrl must be set, or the !! throws. Only FileNotFoundException is handled; a file that
     * can't be decoded is handled as a missing one.
     */
    private fun setImageWallpaper(imageMode: String, isRetry: Boolean = true) {
        // The path is stored in the preference first and then read back for the stream.
        MyPreferenceUtil.CURRENT_IMG_PATH = mItem!!.localUrl!!

        try {
            val bitmap: Bitmap = FileInputStream(MyPreferenceUtil.CURRENT_IMG_PATH).use { BitmapFactory.decodeStream(it) }
                ?: throw FileNotFoundException(MyPreferenceUtil.CURRENT_IMG_PATH)

            // The decoded bitmap goes into the inherited mWallpaperBitmap before toSetWallpaper is
            // called with the item tag and the chosen mode.
            mWallpaperBitmap = bitmap
            toSetWallpaper(mItem?.tag!!, imageMode)

        } catch (e: FileNotFoundException) {
            // The first failure deletes cacheDir/N_media, where N is getFileName() of downloadurl,
            // and downloads again. reloadData then calls back here with isRetry false, so a second
            // failure shows a toast instead of looping.
            if (isRetry) {
                val path = mContext.cacheDir.toString() + "/" + mItem!!.downloadurl.getFileName() + "_media"
                UniqueIDUtils.deleteDirWihtFile(File(path))
                reloadData(true, imageMode)
            } else {
                ShowUtils.showToast("文件资源损坏，请重试")
            }
        }
    }

    /**
     * Returns a copy with rounded corners, the same size as the input. pixels is the corner radius
     * in px, for example 20.dp() in shareDialog. ARGB_8888 is needed so the corners can be
     * transparent.
     */
    fun toRoundCornerImage(bitmap: Bitmap, pixels: Int): Bitmap {
        // The output has the input's width and height; for example, a 100×80 bitmap with pixels 20
        // gives a 100×80 result whose corners have a 20 px radius.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = pixels.toFloat()
        paint.isAntiAlias = true
        // Starts from fully transparent pixels, so anything outside the rounded rectangle stays
        // clear.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe
        // The filled rounded rectangle only serves as a mask; its colour does not reach the output
        // because of the transfer mode below.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        // SRC_IN keeps source pixels only where the destination already has coverage, so the
        // bitmap shows inside the rounded rectangle and the corners stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * 复制视频到下载目录
     */
    private fun copyVideoToDownload() {
        // Does nothing, and shows no toast, when the item has no local file yet.
        if (mItem!!.localUrl != null) {
            val fileName = mItem!!.localUrl!!.getFileName(true)

            // The destination name comes from getFileName(true), and the third argument is true
            // only for image items.
            if (copyFile(mItem!!.localUrl, fileName, mItem?.tag == "image")) {
                ShowUtils.showToast("下载完成")
                Log.d(TAG, "copyVideoToDownload: 下载完成 ${mItem!!.localUrl}")

            } else ShowUtils.showToast("下载失败")
        }
    }

    /**
     * 申请文件读写权限
     */
    private fun requestPermissions() {
        // Asks for both storage permissions together; the callback sees allGranted only when every
        // one of them was granted.
        PermissionX.init(requireActivity())
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
            .request { allGranted, grantedList, deniedList ->
                Log.d("PermissionX", "$grantedList $deniedList")
                // Only full consent copies the file; a partial grant shows the toast just like a
                // denial.
                if (allGranted) {
                    copyVideoToDownload()
                } else {
                    //提示
                    Toast.makeText(activity, "请同意写入权限来下载资源到本机", Toast.LENGTH_SHORT)
                        .show()
                }
            }
    }

    /**
     * Renders a view that is not attached to any window. The view is measured to exactly width ×
     * height, laid out at the origin, and drawn onto a new bitmap.
     */
    private fun createBitmap(v: View, width: Int, height: Int): Bitmap {
        v.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)

        val c = Canvas(bmp)
        // Painting white first fills any area the layout leaves transparent.
        c.drawColor(Color.WHITE)
        v.draw(c)
        return bmp
    }

    /**
     * With no local file yet, reloadData downloads one and calls initVideo again for non-image
     * items; with no item at all, a toast is shown and the activity finishes.
     */
    private fun initVideo() {
        mItem?.let { item ->
            val localResourcePath = item.localUrl

            // requireContext below would throw once the fragment is detached, hence the context
            // check.
            if (localResourcePath != null && context != null) {
                try {
                    // A reload calls back here, so the player it replaces is released first.
                    player?.release()
                    // The new player is bound to the PlayerView before the source is prepared.
                    player = ExoPlayer.Builder(requireContext()).build()
                    binding.exoPlayer.player = player
                    // The local path is parsed without a scheme, which ExoPlayer's default data
                    // source reads as a file.
                    val dataSourceFactory = DefaultDataSourceFactory(
                        requireContext(),
                        Util.getUserAgent(
                            requireContext(),
                            "AOKI WAllPAPER")
                    )
                    val videoSource =
                        ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                            .createMediaSource(MediaItem.fromUri(Uri.parse(localResourcePath)))

                    // LoopingMediaSource repeats the clip with no limit.
                    val loopingSource = LoopingMediaSource(videoSource)
                    player?.apply {
                        prepare(loopingSource)
                        // The video is muted; any sound comes from the separate MediaPlayer.
                        volume = 0f
                        playWhenReady = true
                        addListener(object : Player.Listener {
                            override fun onPlayerStateChanged(
                                playWhenReady: Boolean, playbackState: Int,
                            ) {
                                super.onPlayerStateChanged(playWhenReady, playbackState)
                                // Both conditions are needed: the state is READY and the player is
                                // set to play. A successful start also clears the refetch guard,
                                // so a later error may download again.
                                if (playWhenReady && playbackState == Player.STATE_READY) {
                                    isMediaRefetched = false
                                    ShowUtils.hideLoadingUi()
                                    // Hides the static thumbnail that onResume made visible, now
                                    // that real frames are showing.
                                    binding.ivShowPreview.visibility = View.GONE
                                    // The isPlaying check keeps a repeated ready event from
                                    // restarting the sound. A local copy is used so the field can
                                    // be null-checked once.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        val mediaPlayer = mediaPlayer
                                        if (mediaPlayer != null && !mediaPlayer.isPlaying) {
                                            mediaPlayer.start()
                                        }
                                    }
                                }
                            }

                            // A playback error deletes the cached folder for this item and
                            // downloads it again, once until the media plays; a second error is
                            // reported. Live2d items cache under the videourl file name, all others
                            // under downloadurl.
                            override fun onPlayerError(error: PlaybackException) {
                                super.onPlayerError(error)

                                ShowUtils.hideLoadingUi()
                                if (isMediaRefetched) return ShowUtils.showToast("文件资源损坏，请重试")
                                isMediaRefetched = true
                                val path = if (mItem?.tag == "live2d") {
                                    mContext.cacheDir.toString() + "/" + mItem!!.videourl?.getFileName() + "_media"
                                } else mContext.cacheDir.toString() + "/" + mItem!!.downloadurl.getFileName() + "_media"
                                UniqueIDUtils.deleteDirWihtFile(File(path))
                                reloadData()
                                showLoading()

                            }
                        })
                    }
                } catch (e: IOException) {
                    // Only IOException is caught here, and it only hides the loading UI.
                    ShowUtils.hideLoadingUi()
                }
            } else reloadData()
        } ?: run {
            ShowUtils.showToast("预览播放失败")
            activity?.finish()
        }
    }

    /**
     * 重新加载壁纸资源
     */
    private fun reloadData(
        isSetImage: Boolean = false,
        imageMode: String = "",
    ) {
        // Shows the loading UI, then chooses the cache folder and URL by tag. Live2d items use
        // videourl, with an empty string when it is null; other tags use downloadurl. For a video
        // whose downloadurl file name is N, the folder is cacheDir/N_media and one URL is fetched.
        activity?.let {
            ShowUtils.showLoadingUI(it)
        }
        // With no item, the trailing elvis finishes the activity instead.
        mItem?.let {
            //假如是动态壁纸就调用下面的方法
            val path = if (it.tag == "live2d")
                mContext.cacheDir.toString() + "/" + mItem!!.videourl?.getFileName() + "_media"
            else mContext.cacheDir.toString() + "/" + mItem!!.downloadurl.getFileName() + "_media"

            //根据缓存找到对应的本地壁纸资源 再次进行下载
            val urlList: List<String> =
                if (mItem!!.tag == "live2d") listOf(mItem?.videourl ?: "")
                else listOf(mItem!!.downloadurl)

            // The item id is passed along with the folder and URL list; the callbacks below run
            // when the download ends.
            AssetsMgr.getInstance()
                .prepareAssets(path, urlList, mItem!!.id, object : AssetsMgr.SimpleAssetsAdapter() {
                    // The local path is the cache folder plus getFileName(true) of the same URL
                    // that was downloaded.
                    override fun onComplete() {
                        if (mItem!!.tag == "live2d")
                            mItem!!.localUrl =
                                path + "/" + mItem!!.videourl?.getFileName(true)
                        else mItem!!.localUrl =
                            path + "/" + mItem!!.downloadurl.getFileName(true)

                        // Video and live2d items go back to initVideo. Image items call
                        // setImageWallpaper only when a set was pending, with retry off, and then
                        // close both loading indicators.
                        if (mItem!!.tag != "image") initVideo()
                        else {
                            if (isSetImage) setImageWallpaper(imageMode, false)
                            ShowUtils.hideLoadingUi()
                            dismissLoading()
                        }

                    }

                    override fun onError() {
                        ShowUtils.showToast("下载失败")
                        super.onError()
                    }
                })

        } ?: activity?.finish()

    }

    /**
     * 下载live2d
     */
    fun downloadLive2D() {
        // Shows the loading UI, then downloads the live2d model before setting it. It depends on
        // setModel having already run in onResume, because the zip url and model names are read
        // from Live2DMgr.
        ShowUtils.showLoadingUI(mActivity)
        if (mItem == null) {
            activity?.finish()
        } else {

            val mgr = Live2DMgr.getInstance()
            // The first model file name from Live2DMgr names the target folder cacheDir/<name>.
            val targetFolder: String = mgr.getModelsFileName().get(0)

            val path = mContext.cacheDir.toString() + "/" + targetFolder

            val siteUrl: String = mgr.getZipUrl()

            // Because debugMode is false, only the else branch below runs.
            if (debugMode) {
                if (mItem?.file != null) {
                    AssetsMgr.getInstance()
                        .prepareZipAssets(path, mItem?.file!!,
                            object : AssetsMgr.SimpleAssetsAdapter() {
                                override fun onComplete() {
                                    ShowUtils.hideLoadingUi()
                                    //开启壁纸
                                    toSetWallpaper(mItem?.tag!!)
                                    Live2DMgr.getInstance().setScaleLock(false)
                                }

                                override fun onError() {
                                    super.onError()
                                }
                            })
                } else ShowUtils.showToast("file字段为Null!")


            } else {
                // On success, the loading UI is hidden, the wallpaper is set, and
                // setScaleLock(false) undoes the lock set in onResume.
                AssetsMgr.getInstance()
                    .prepareAssets(path, listOf(siteUrl), mItem!!.id,
                        object : AssetsMgr.SimpleAssetsAdapter() {
                            override fun onComplete() {
                                ShowUtils.hideLoadingUi()
                                toSetWallpaper(mItem?.tag!!)
                                Live2DMgr.getInstance().setScaleLock(false)
                            }

                            override fun onError() {
                                super.onError()
                            }
                        })
            }
        }

    }

    /**
     * 从assets拷贝文件到指定目录（已存在则跳过）
     * @param path 目标目录
     * @param fileName 文件名称（包括后缀）
     *
     */
    fun deposit(path: String, fileName: String): Boolean {
        // Copies an asset with the same file name into path/fileName. It returns true both after
        // copying and when the file already exists, and false only on IOException.
        try {
            val file = File("$path/$fileName")
            // An existing file is never overwritten, even if its content differs from the asset.
            return if (!file.exists()) {
                val inputStream: InputStream = requireContext().assets.open(fileName)
                val folder = File(path)
                if (!folder.exists()) {
                    folder.mkdirs()
                }

                val fos = FileOutputStream(path + "/" + fileName)
                var byteread = 0
                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while (inputStream.read(buffer).also { byteread = it } > 0) {
                    fos.write(buffer, 0, byteread)
                }
                fos.flush()
                fos.close()
                inputStream.close()
                true
            } else {
                Log.d(TAG, "文件已存在")
                true
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * lazyInit runs on every resume, so labels, favourite state and visibility are refreshed each
     * time the page comes back.
     */
    override fun onResume() {
        super.onResume()
        lazyInit()
        // The thumbnail covers the player until the ready callback hides it.
        binding.ivShowPreview.visibility = View.VISIBLE

        // Image items go through reloadData to make sure the file is cached, and video items go
        // through initVideo. Live2d items set the model and lock scaling first, then play their
        // videourl preview through the same initVideo path.
        if (isNotLive2D) {
            val type = mItem?.tag
            if (type != "image") initVideo()
            else reloadData()

            val analyticsMap = mapOf("wallpaperItem" to "$mItem")
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickWallpaper", analyticsMap)

        } else {
            setModel(mItem!!)
            Live2DMgr.getInstance().setScaleLock(true)
            initVideo()
        }

        // A fresh MediaPlayer is made on each resume because onPause releases it.
        initMediaPlayer()

    }


    /**
     * 设置live2dFile 和 live2dMap
     */
    private fun setDirAndModel(live2d: List<String>) {
        // The first element is both the base directory and the first model. For ["d","x"], the
        // dirs are "d/d/" and "d/x/" and the names are ["d","x"]. A single ["m"] gives "m/" and
        // ["m"].
        val modelsDir = ArrayList<String>()
        val modelsFileName = ArrayList<String>()
        // Only a list with more than one entry puts its names under a shared directory.
        val hasDir = live2d.size > 1
        val dir = live2d[0]
        for (index in live2d.indices) {
            val name = live2d[index]
            modelsDir.add(if (hasDir) {
                "$dir/$name/"
            } else "$name/")
            modelsFileName.add(name)
        }
        Live2DMgr.getInstance().setModels(modelsDir, modelsFileName)
    }

    /**
     * Stores the model list, id and zip url in Live2DMgr for downloadLive2D and the getters above.
     */
    private fun setModel(bean: Live2DItem) {
        //对Live2DFile 和 live2dMap赋值
        if (bean.live2d != "") {
            // Strips brackets and single quotes in place on the item, so a later call sees the
            // cleaned string. "['a', 'b']" becomes "a, b", and split then keeps the space in " b".
            bean.live2d = bean.live2d.replace("[", "")
            bean.live2d = bean.live2d.replace("]", "")
            bean.live2d = bean.live2d.replace("\'", "")
            setDirAndModel(bean.live2d.split(","))
        }
        Live2DMgr.getInstance().setModelID(bean.id)
        Live2DMgr.getInstance().setZipUrl(bean.downloadurl)
    }

    /**
     * Resets Live2DMgr and opens the detail activity when setting the wallpaper is cancelled.
     */
    override fun handleWallpaperSetCancel() {
        Live2DMgr.getInstance().init()
        startActivity(Intent(requireActivity(), WallpaperDetailActivity::class.java))
    }

    /**
     * Each release callback nulls player after stopping it, so whichever of onPause, onStop or
     * onDestroyView runs first does the work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        player?.let {
            it.stop()
            it.release()
            player = null
        }
    }

    /**
     * Video and sound are both released here; only this callback releases mediaPlayer.
     */
    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false

        player?.let {
            it.stop()
            it.release()
            player = null
        }
        mediaPlayer?.let {
            it.stop()
            mediaPlayer?.release()
            mediaPlayer = null

        }

    }

    /**
     * Also closes the base class's loading indicator when the page leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        player?.let {
            it.stop()
            it.release()
            player = null
        }
        dismissLoading()

    }

    /**
     * The button state and isFavor both come from whether mId is in the saved favourites set.
     */
    private fun initFavor() {
        binding.ivFavourite.isSelected = favorList.contains(mId)
        isFavor = favorList.contains(mId)
    }

    /**
     * 收藏设置
     * 登录账号才能收藏
     */
    private fun setFavor() {
        // Needs a non-empty OPEN_ID; without one, a toast is shown and LoginActivity opens. With
        // one, the choice is sent to the view model and the local set is updated at once.
        MyPreferenceUtil.OPEN_ID.let {
            if (it.isNotEmpty()) {
                if (isFavor) {
                    live2DPreviewVM?.removeFavor(MyPreferenceUtil.OPEN_ID, mId)
                    favorList.remove(mId)
                    val analyticsMap = mapOf("cancelFavorite" to "$mItem")
                    ThinkingAnalyticsUtil().thinkingTrackEvent("ClickCancelFavorite", analyticsMap)
                } else {
                    live2DPreviewVM?.addFavor(MyPreferenceUtil.OPEN_ID, mId)
                    favorList.add(mId)
                    val analyticsMap = mapOf("addFavorite" to "$mItem")
                    ThinkingAnalyticsUtil().thinkingTrackEvent("ClickAddFavorite", analyticsMap)
                }
                // The button and isFavor are flipped right away, without waiting for the view
                // model's result, and then the set is saved.
                binding.ivFavourite.isSelected = !binding.ivFavourite.isSelected
                isFavor = !isFavor
                MyPreferenceUtil.MYFAVORSET = favorList
            } else {
                ShowUtils.showToast("收藏前请先登录")
                startActivity(Intent(activity, LoginActivity::class.java))
            }

        }

    }

    /**
     * Sets up the page chrome on every resume. The player view is always shown and glView1 is
     * always hidden, so live2d items are also previewed as video here.
     */
    override fun lazyInit() {
        initFavor()
        binding.exoPlayer.setShowMultiWindowTimeBar(false)
        binding.exoPlayer.visibility = View.VISIBLE
        // The effect button reads as download for image and video items and as a guide for live2d
        // items; its icon is sized to 30 dp.
        binding.glView1.visibility = View.GONE

        if (isNotLive2D) {
            binding.tvEffectText.text = "下载"
            binding.ivEffect.setImageResource(R.mipmap.ic_download)
        } else {
            binding.tvEffectText.text = "指南"
            binding.ivEffect.setImageResource(R.mipmap.ic_guide)
        }

        val layout = binding.ivEffect.layoutParams
        layout.width = 30.dp()
        layout.height = 30.dp()

        binding.ivEffect.layoutParams = layout
        binding.tvName.visibility = View.VISIBLE
        binding.tvName.text = mItem?.rolename

        // Author views are only shown when an author exists; preview mode below hides them again.
        if (mItem?.author != null) {
            binding.ivAuthorBackground.visibility = View.VISIBLE
            binding.tvAuthor.visibility = View.VISIBLE
            binding.tvAuthor.text = "@" + mItem?.author
        }

        // Full-screen preview mode hides the bottom controls and all text.
        if (mIsPreview) {
            binding.groupBottom.visibility = View.GONE
            binding.tvName.visibility = View.GONE
            binding.tvAuthor.visibility = View.GONE
            binding.ivAuthorBackground.visibility = View.GONE
        } else {
            binding.groupBottom.visibility = View.VISIBLE
            binding.tvName.visibility = View.VISIBLE
        }
    }

    /**
     * Attaches every click handler and loads the thumbnail; it does not react to a click itself.
     */
    override fun onClick() {

        //全屏查看
        binding.ivPreview.setOnClickListener {
            // Opens PreviewActivity with the same position, using the shared-element name
            // "preview" on clView for the transition.
            showLoading()
            val intent = Intent(activity, PreviewActivity::class.java)
            intent.putExtra("position", mPosition)
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                activity, binding.clView, "preview")
                .toBundle())
        }

        //设置壁纸&&下载资源
        binding.iBtnSet.setOnClickListener {
            // The set button logs analytics, then acts on the tag. Live2d items download and set
            // the model, optionally asking about sound first; images open the mode sheet; videos
            // need a local file. Any other tag does nothing.
            val analyticsMap = mapOf("wallpaperItem" to "$mItem")
            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickSetOrDownloadButton", analyticsMap)

            mItem?.live2d?.let {
                Log.d(TAG, it)
            }

            // For live2d items, once NEVER_SHOW is stored, the sound dialog is skipped. Otherwise
            // the dialog saves the sound and never-show choices before downloading.
            when (mItem?.tag) {
                "live2d" -> if (MyPreferenceUtil.NEVER_SHOW) downloadLive2D()
                else {
                    activity?.let {
                        SetWallpaperAudioDialog(it) { isPlay, isNever ->
                            MyPreferenceUtil.OPEN_AUDIO = isPlay
                            MyPreferenceUtil.NEVER_SHOW = isNever
                            downloadLive2D()
                            val analyticsMap = mapOf("wallpaperItem" to "$mItem")
                            ThinkingAnalyticsUtil().thinkingTrackEvent("openAudio", analyticsMap)
                        }.showDialog()
                    }
                }

                "image" -> chooseModeDialog()

                "video" -> if (mItem?.localUrl != null) {
                    // The cached video path is saved in preferences before toSetWallpaper runs.
                    MyPreferenceUtil.CURRENT_VIDEO_PATH = mItem?.localUrl!!
                    toSetWallpaper(mItem?.tag!!)
                } else ShowUtils.showToast("网络错误，请重试")
            }
        }

        //收藏动态壁纸
        binding.ivFavourite.setOnClickListener { setFavor() }

        //分享功能
        binding.ivShare.setOnClickListener { shareDialog() }
        // The share icon and its label open the same share flow.
        binding.tvShareText.setOnClickListener { shareDialog() }

        // 点击隐藏分享选项框
        binding.vShareFilter.setOnClickListener {
            binding.groupShare.visibility = View.GONE
        }

        // 下载&指南按钮点击事件
        binding.ivEffect.setOnClickListener {
            // For non-live2d items, needShare "0" goes straight to the storage-permission request.
            // Any other value first asks the view model, and the answer arrives in observe().
            // Live2d items show the help dialog instead.
            if (isNotLive2D) {
                if (mItem?.needShare == "0") {
                    if (isNotLive2D)
                        requestPermissions()
                } else {
                    // Both the device's unique id and an item are needed; missing either shows the
                    // same error toast.
                    if (UniqueIDUtils.getUniqueID(App.mContext!!) != null) {
                        if (mItem != null) {
                            live2DPreviewVM?.getWallpaperPermission(
                                UniqueIDUtils.getUniqueID(App.mContext!!)!!, mItem!!.id)
                        } else ShowUtils.showToast("数据错误")
                    } else ShowUtils.showToast("数据错误")
                }

            } else {
                HelpDialog(mActivity) {
                }.showDialog()

            }
        }

        // Live2d and video items show their imgurl as the thumbnail, and images show their
        // downloadurl itself.
        when (mItem?.tag) {
            "live2d", "video" ->
                GlideUtil.loadCornerImage(binding.ivShowPreview, mItem?.imgurl)
            else -> GlideUtil.loadCornerImage(binding.ivShowPreview, mItem?.downloadurl)
        }

        //预览模式下点击关闭
        binding.vClick.setOnClickListener {

            // Outside preview mode the tap is ignored.
            if (mIsPreview) activity?.finish()
            else return@setOnClickListener

        }

        // 点击作者名字跳转链接
        binding.tvAuthor.setOnClickListener {
            // A null or empty jump URL does nothing; otherwise the link is logged and opened with
            // an ACTION_VIEW intent.
            if (mItem?.jump.isNullOrEmpty()) {
                return@setOnClickListener
            }
            mItem?.let {
                ThinkingAnalyticsUtil().thinkingTrackEvent("ClickLink", mapOf("jumpUrl" to it.jump))
            }
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(mItem?.jump)
            }
            startActivity(intent)

        }

    }

    /**
     * Builds a share image and shares it, then changes the share permission after a fixed delay.
     */
    private fun shareDialog() {

        showLoading()
        // The share layout is never attached; createBitmap renders it later at screen size.
        val shareView = View.inflate(App.mContext, R.layout.view_share, null)
        val shareBinding = ViewShareBinding.bind(shareView)
        when (mItem?.tag) {
            "image" -> {
                shareBinding.vText.visibility = View.GONE
                shareBinding.tvStatus.visibility = View.GONE
            }
            "live2d" -> {
                shareBinding.vText.visibility = View.VISIBLE
                shareBinding.tvStatus.visibility = View.VISIBLE
                shareBinding.tvStatus.text = getString(R.string.share_live2d)
            }
            "video" -> {
                shareBinding.vText.visibility = View.VISIBLE
                shareBinding.tvStatus.visibility = View.VISIBLE
                shareBinding.tvStatus.text = getString(R.string.share_video)
            }
        }
        shareBinding.tvInformation.text = mItem?.rolename
        shareBinding.tvContent.text = getString(R.string.share_text)

        // Glide loads the item's imgurl as a bitmap; a failed load only closes the loading
        // indicator.
        Glide.with(requireActivity())
            .asBitmap()
            .load(mItem?.imgurl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    // The cover is drawn with 20 dp rounded corners before the whole share view is
                    // rendered.
                    val bitmapToShareView = toRoundCornerImage(resource, 20.dp())
                    shareBinding.ivPic.setImageBitmap(bitmapToShareView)
                    val btp = createBitmap(shareView, Live2DMgr.getScreenWidth(),
                        Live2DMgr.getScreenHeight())

                    // The screen-sized render of the share view is handed to ShareUtil together
                    // with the role name.
                    ShareUtil.shareBitmap(activity, "-1", mItem?.rolename, btp, mItem?.rolename)
                    dismissLoading()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    dismissLoading()
                }
            })

        val analyticsMap = mapOf("wallpaperItem" to "$mItem")
        ThinkingAnalyticsUtil().thinkingTrackEvent("ClickShareButton", analyticsMap)
        // After 5000 ms, changeShare runs once on the Timer's thread, whatever the share result
        // was, and the timer then cancels itself.
        val timer = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                changeShare()
                timer.cancel()
            }
        }
        timer.schedule(timerTask, 5000)

    }

    /**
     * Only results for ShareUtil.REQUEST_CODE_SHARE that carry data are handled; missing extras
     * become -1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ShareUtil.REQUEST_CODE_SHARE && data != null) {
            onShareCallback(
                data.getIntExtra("extra_show_channel", -1),
                data.getIntExtra("extra_share_status", -1))
        }
    }

    /**
     * Sends changeWallpaperPermission for this item and device, or logs and shows a toast when
     * either is missing.
     */
    private fun changeShare() {
        if (UniqueIDUtils.getUniqueID(App.mContext!!) != null) {
            if (mItem != null) {
                live2DPreviewVM?.changeWallpaperPermission(
                    UniqueIDUtils.getUniqueID(App.mContext!!)!!, mItem!!.id)
            } else {
                Log.e(TAG, "onShareCallback: mItem为空")
                ShowUtils.showToast("数据错误")
            }
        } else {
            Log.e(TAG, "onShareCallback: 唯一标识符为空")
            ShowUtils.showToast("数据错误")
        }
    }

    /**
     * Every result is passed to ShareCallBack, but only STATUS_SUCCESS also sends the permission
     * change.
     */
    private fun onShareCallback(channel: Int, status: Int) {
        ShareCallBack().onShareCallback(channel, status)
        if (status == ShareActivity.STATUS_SUCCESS) {
            if (UniqueIDUtils.getUniqueID(App.mContext!!) != null) {
                if (mItem != null) {
                    live2DPreviewVM?.changeWallpaperPermission(
                        UniqueIDUtils.getUniqueID(App.mContext!!)!!, mItem!!.id)
                } else {
                    Log.e(TAG, "onShareCallback: mItem为空")
                    ShowUtils.showToast("数据错误")
                }
            } else {
                Log.e(TAG, "onShareCallback: 唯一标识符为空")
                ShowUtils.showToast("数据错误")
            }
        }
    }

}
