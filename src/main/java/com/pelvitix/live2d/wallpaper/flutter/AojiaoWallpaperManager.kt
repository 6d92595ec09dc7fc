/*
 * Applies three kinds of wallpaper from string maps: a Live2D live wallpaper, a video live
 * wallpaper and a static image. The Live2D path stores the parsed model list in Live2DMgr, may ask
 * about audio, downloads assets through AssetsMgr, stops the native renderer and then opens the
 * system live-wallpaper screen for LiveWallpaperV2Service. The video path opens the same screen
 * after writing launch mode 1 and the video path to MyPreferenceUtil, where the Live2D path writes
 * mode 0. The image path asks for lock, home or both, scales and center-crops the picture to the
 * wallpaper size, and sets it directly.
 */
package com.pelvitix.live2d.wallpaper.flutter

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.DisplayMetrics
import androidx.appcompat.widget.AppCompatImageButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.jni.JniBridgeJava
import com.pelvitix.live2d.wallpaper.live2d.common.utils.WallpaperUtils
import com.pelvitix.live2d.wallpaper.manager.AssetsMgr
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.customView.SetWallpaperAudioDialog
import com.pelvitix.live2d.wallpaper.ui.service.LiveWallpaperV2Service
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

/**
 * The activity hosts every dialog and starts the system wallpaper screens, so their results come
 * back to it under REQUEST_WALLPAPER_CODE.
 */
class AojiaoWallpaperManager(val activity: FlutterHomeActivity) {
    /**
     * The live wallpaper service of this app, passed to the system picker by both the Live2D path
     * and the video path.
     */
    private val wallpaperComponentName by lazy {
        ComponentName(activity, LiveWallpaperV2Service::class.java)
    }

    companion object {
        const val REQUEST_WALLPAPER_CODE = 99
    }

    /**
     * Missing keys become empty strings. The models are handed to Live2DMgr before any dialog, so
     * they are stored even if the download never starts. When NEVER_SHOW is set the dialog is
     * skipped and the saved audio choice stays as it is.
     */
    fun setLive2dWallpaper(data: Map<String, String>) {
        val live2dFiles = data["live2dfiles"] ?: ""
        val id = data["id"] ?: ""
        val downloadUrl = data["downloadurl"] ?: ""
        setModels(live2dFiles, id, downloadUrl)
        if (MyPreferenceUtil.NEVER_SHOW) {
            downloadLive2d(id, downloadUrl)
        } else {
            SetWallpaperAudioDialog(activity) { setOpenAudio: Boolean, neverShow: Boolean ->
                MyPreferenceUtil.OPEN_AUDIO = setOpenAudio
                // Both flags are saved before the download, so the dialog does not appear again
                // once the user has ticked never show.
                MyPreferenceUtil.NEVER_SHOW = neverShow
                downloadLive2d(id, downloadUrl)
            }.showDialog()
        }
    }

    private fun setModels(live2dFiles: String, id: String, downloadUrl: String) {
        // Input looks like "['dir','model1','model2']"
        val modelsFiles = live2dFiles.replace("[", "").replace("]", "").replace("'", "").split(",")
        val modelsDir = modelsFiles[0]
        val models = ArrayList<String>()
        val modelsShow = ArrayList<String>()
        val hasMoreModel = modelsFiles.size > 1
        // Only brackets and single quotes are stripped, so spaces after commas stay in the names.
        // For "['d','a','b']" the list is d, a, b and models becomes d/d/, d/a/, d/b/, because the
        // directory entry is looped over as well. For "['a']" it becomes just a/, and empty input
        // gives one entry of "/".
        modelsFiles.forEach {
            models.add("${if (hasMoreModel) "$modelsDir/" else ""}$it/")
            modelsShow.add(it)
        }
        Live2DMgr.getInstance().setModels(models, modelsShow)
        Live2DMgr.getInstance().modelID = id
        Live2DMgr.getInstance().zipUrl = downloadUrl

    }

    /**
     * Assets go into a folder under the cache directory named after the first entry of Live2DMgr's
     * modelsFileName. The loading UI stays up until AssetsMgr reports completion.
     */
    private fun downloadLive2d(id: String, downloadUrl: String) {
        val modelDir = Live2DMgr.getInstance().modelsFileName[0]
        val fileDir = "${activity.cacheDir}/${modelDir}"
        ShowUtils.showLoadingUI(activity)
        AssetsMgr.getInstance().prepareAssets(fileDir, listOf(downloadUrl), id, object : AssetsMgr.SimpleAssetsAdapter() {
            override fun onComplete() {
                ShowUtils.hideLoadingUi()
                // The picker is opened only after all assets are ready. The scale lock is released
                // afterwards.
                toSetLive2dWallpaper()
                Live2DMgr.getInstance().setScaleLock(false)
            }
        })
    }

    private fun toSetLive2dWallpaper() {
        val isWallpaperRunning = WallpaperUtils.isLiveWallpaperRunning(
                activity, activity.packageName)
        // Both branches stop the native renderer. If the service of this app is already the active
        // wallpaper, it is cleared first, which returns the device to the default wallpaper.
        if (isWallpaperRunning) {
            // 创建 WallpaperManager 实例
            val wallpaperManager = WallpaperManager.getInstance(activity)
            wallpaperManager.clear()
            JniBridgeJava.nativeOnStop()
        } else {
            JniBridgeJava.nativeOnStop()
        }

        // Mode 0 is the Live2D mode; setVideoWallpaper writes 1 for the same service.
        MyPreferenceUtil.WALLPAPER_LAUNCH_MODE = 0

        try {
            // Opens the preview of this service directly. If no activity handles that action, the
            // code falls back to the generic chooser and then to a toast.
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaperComponentName)
            activity.startActivityForResult(intent, REQUEST_WALLPAPER_CODE)
        } catch (exception1: ActivityNotFoundException) {
            try {
                val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                activity.startActivityForResult(intent, REQUEST_WALLPAPER_CODE)
            } catch (exception2: ActivityNotFoundException) {
                val msg = activity.getString(R.string.open_wallpaper_setting_fault)
                ShowUtils.showToast(msg)
            }
        }
    }

    /**
     * The current wallpaper is always cleared first. A missing "videoFile" key stores an empty
     * path. The same picker fallback applies, but here the try also covers the clear and
     * preference writes.
     */
    fun setVideoWallpaper(data: Map<String, String>) {
        try {
            val wallpaperManager = WallpaperManager.getInstance(activity)
            wallpaperManager.clear()
            MyPreferenceUtil.WALLPAPER_LAUNCH_MODE = 1

            MyPreferenceUtil.CURRENT_VIDEO_PATH = data["videoFile"] ?: ""

            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaperComponentName)
            activity.startActivityForResult(intent, REQUEST_WALLPAPER_CODE)
        } catch (exception1: ActivityNotFoundException) {
            try {
                val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                activity.startActivityForResult(intent, REQUEST_WALLPAPER_CODE)
            } catch (exception2: ActivityNotFoundException) {
                val msg = activity.getString(R.string.open_wallpaper_setting_fault)
                ShowUtils.showToast(msg)
            }
        }
    }

    /**
     * Shows a bottom sheet with three buttons. Each button applies the image with its mode string
     * and closes the sheet. The views are looked up only after show(), and a button absent from
     * the layout simply gets no listener.
     */
    fun chooseModeDialog(data: Map<String, String>) {
        val dialog = BottomSheetDialog(activity)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_image_wallpaper)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        val mLockBtn: AppCompatImageButton? = dialog.findViewById(R.id.btn_lock)
        val mMainBtn: AppCompatImageButton? = dialog.findViewById(R.id.btn_main)
        val mAllBtn: AppCompatImageButton? = dialog.findViewById(R.id.btn_all)
        mLockBtn?.setOnClickListener {
            setImageWallpaper(data,"lock")
            dialog.dismiss()
        }
        mMainBtn?.setOnClickListener {
            setImageWallpaper(data,"home")
            dialog.dismiss()
        }
        mAllBtn?.setOnClickListener {
            setImageWallpaper(data,"all")
            dialog.dismiss()
        }
    }

    /**
     * A file that cannot be opened or decoded ends in a "file not found" toast. An IOException
     * from setBitmap ends in a "failed" toast. Success shows setting_success.
     */
    private fun setImageWallpaper(data: Map<String, String>, imageWallpaperMode: String) {
        val imageFile = data["imageFile"]

        val inputStream: FileInputStream
        try {
            // The stream is closed by use as soon as decoding finishes, before any scaling.
            inputStream = FileInputStream(imageFile!!)
            // A file that can't be decoded is told the same way as a missing one.
            val bmp = inputStream.use { BitmapFactory.decodeStream(it) } ?: throw FileNotFoundException(imageFile)
            // The suggested size is read back from WallpaperManager, so the crop target is the
            // size the manager reports, which may differ from the screen size.
            val displayMetrics = setWallpaperManagerFitScreen()
            val wallpaperManager = WallpaperManager.getInstance(activity)
            val wallpaperBitmap = centerCrop(bmp, displayMetrics)
            try {
                // Separate lock and home targets exist only from API 24. There the mode string
                // picks the flags, with no crop hint and backup allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    when(imageWallpaperMode) {
                        "all" -> wallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK or WallpaperManager.FLAG_SYSTEM)
                        "home" -> wallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                        "lock" -> wallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK )
                    }
                } else {
                    // Before API 24 the mode string is ignored and only the plain setBitmap is
                    // used.
                    wallpaperManager.setBitmap(wallpaperBitmap)
                }
                val msg = activity.getString(R.string.setting_success)
                ShowUtils.showToast(msg)
            } catch (e: IOException) {
                e.printStackTrace()
                ShowUtils.showToast("设置失败")
            }
        } catch (e: FileNotFoundException) {
            ShowUtils.showToast("文件不存在")
        }
    }

    /**
     * The screen size is suggested as the desired wallpaper size. A DisplayMetrics is returned
     * only as a holder for the desired minimum width and height read back afterwards.
     */
    private fun setWallpaperManagerFitScreen(): DisplayMetrics {
        // 获取屏幕尺寸数据
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // 根据屏幕大小调为墙纸的大小
        val wallpaperManager = WallpaperManager.getInstance(activity)
        wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight)

        val desiredMetrics = DisplayMetrics()
        desiredMetrics.widthPixels =wallpaperManager.desiredMinimumWidth
        desiredMetrics.heightPixels =wallpaperManager.desiredMinimumHeight
        return desiredMetrics
    }

    // 缩放裁剪进行居中
    private fun centerCrop(bitmap: Bitmap, screenMetrics: DisplayMetrics): Bitmap {
        val scaleBitmap = scaleBitmapToContainScreen(bitmap, screenMetrics)
        return cropCenter(scaleBitmap, screenMetrics)
    }

    /**
     * Scales so that both sides reach at least the target, keeping the aspect ratio. For example,
     * a 1000x1000 image with a 1080x2340 target has a ratio of 1.0, which is below 2.17, so it
     * becomes 2340x2340. A 1000x3000 image (ratio 3.0) becomes 1080x3240.
     */
    private fun scaleBitmapToContainScreen(bitmap: Bitmap, screenMetrics: DisplayMetrics): Bitmap {
        val screenHeight = screenMetrics.heightPixels
        val screenWidth = screenMetrics.widthPixels
        val bmpHeight = bitmap.height
        val bmpWidth = bitmap.width
        var scaledBitmapWidth: Int
        var scaledBitmapHeight: Int
        val bmpRatio = bmpHeight / bmpWidth.toDouble()
        val screenRatio = screenHeight / screenWidth.toDouble()
        if (bmpRatio < screenRatio) {
            // 按照高度比进行放大
            scaledBitmapHeight = screenHeight
            scaledBitmapWidth = (scaledBitmapHeight / bmpRatio).toInt()
        } else {
            // 按照宽度比进行放大
            scaledBitmapWidth = screenWidth
            scaledBitmapHeight = (scaledBitmapWidth * bmpRatio).toInt()
        }
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledBitmapWidth, scaledBitmapHeight, true)
        return scaledBitmap
    }

    /**
     * Crops along the axis that overflows. For 2340x2340 into 1080x2340, x = (2340-1080)/2 = 630.
     * For 1080x3240, the width is not larger, so y = (3240-2340)/2 = 450. An equal width takes the
     * vertical branch.
     */
    private fun cropCenter(bitmap: Bitmap, screenMetrics: DisplayMetrics): Bitmap {
        val bmpHeight = bitmap.height
        val bmpWidth = bitmap.width
        val screenHeight = screenMetrics.heightPixels
        val screenWidth = screenMetrics.widthPixels
        return if (bmpWidth > screenWidth) {
            Bitmap.createBitmap(bitmap,
                    (bmpWidth - screenWidth) / 2,
                    0,
                    screenWidth,
                    screenHeight)
        } else {
            Bitmap.createBitmap(bitmap,
                    0,
                    (bmpHeight - screenHeight) / 2,
                    screenWidth,
                    screenHeight)
        }
    }
}
