/*
 * An abstract fragment base that previews a Live2D model on a GLSurfaceView and applies a
 * wallpaper in one of three modes: "video", "live2d" or "image". Subclasses supply the model
 * directories, file names and a cancel handler, and must call setGlView with a renderer whose
 * apply type is PREVIEW. toSetWallpaper records the launch mode and stops native rendering, then
 * setWallpaper works on a background thread: it either opens the system live wallpaper picker for
 * this package's service component, or scales, crops and sets mWallpaperBitmap as a static image.
 * onActivityResult marks a running wallpaper in Live2DMgr and JniBridgeJava, and onStart handles a
 * Live2D apply that ended without this package's wallpaper running.
 */
package com.pelvitix.live2d.wallpaper.ui.base

import android.app.Activity
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent

import androidx.databinding.ViewDataBinding

import com.pelvitix.hcollege.library.util.ShareUtil
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.jni.JniBridgeJava
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.live2d.common.utils.WallpaperUtils
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.render.Live2DModel
import com.pelvitix.live2d.wallpaper.ui.service.LiveWallpaperV2Service
import com.pelvitix.live2d.wallpaper.utils.IMAGE_MODE
import com.pelvitix.live2d.wallpaper.utils.LIVE2D_MODE
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.VIDEO_MODE

import java.io.IOException

abstract class BaseDynamicPreviewFragment<T : ViewDataBinding> : LazyVmFragment<T>() {
    /**
     * Request code for the picker; onActivityResult checks for success only under this code.
     */
    private val REQUEST_WALLPAPER_CODE = 99
    /**
     * Results under this code are the only ones that do not finish the activity when no success is
     * detected.
     */
    private val REQUEST_SHARE = ShareUtil.REQUEST_CODE_SHARE
    /**
     * Set to LiveWallpaperV2Service in init, can be replaced through setComponentName, and sent as
     * EXTRA_LIVE_WALLPAPER_COMPONENT so the picker opens on that service.
     */
    private var wallpaperComponentName: ComponentName? = null
    /**
     * Set only by the "live2d" branch of toSetWallpaper and cleared by onStart after the cancel
     * path runs.
     */
    private var hasToSetWallpapered = false
    /**
     * Must be assigned before toSetWallpaper("image"), or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mWallpaperBitmap: Bitmap
    private var glSurfaceView: GLSurfaceView? = null
    private var renderer: Live2DModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // checkValid only finishes the activity and does not return early, so init still runs on
        // invalid input.
        checkValid()
        init()
        Log.d(getTAG(), "onCreate")
    }

    fun checkValid() {
        // Rejects mismatched or empty arrays; for example, two dirs with one filename fails, and
        // so do two empty arrays, which also keeps getFilenames()[0] in onSetWallpaperComplete in
        // range.
        if (getDirs().size != getFilenames().size || getDirs().size == 0) {
            Log.e(getTAG(), "dir 和 filenames 出现异常，请检查传入的dir和filenames!")
            mActivity.finish()
        }
    }

    private fun init() {
        // context!! holds here because onCreate runs while the fragment is attached.
        wallpaperComponentName = ComponentName(context!!, LiveWallpaperV2Service::class.java)
        // Forwards the host activity's touch events to the renderer; events that arrive before
        // setGlView supplies a renderer are dropped.
        val myTouchListener = object : BaseVmActivity.MyTouchListener {
            override fun onTouchEvent(event: MotionEvent) {
                event?.let { renderer?.onTouchEvent(event) }
            }
        }
        (activity as BaseVmActivity<*>).registerMyTouchListener(myTouchListener)
    }

    fun setGlView(glSurfaceView: GLSurfaceView, render: Live2DModel) {
        this.glSurfaceView = glSurfaceView
        this.renderer = render
        // The fields are already assigned when this throws, so a rejected renderer still stays
        // referenced.
        if (render.getApplyType() != Live2DMgr.PREVIEW) {
            throw IllegalStateException("apply type must be PREVIEW")
        }
        initGLView()
    }

    private fun initGLView() {
        glSurfaceView?.let {
            it.setPreserveEGLContextOnPause(true)
            // GLSurfaceView requires the client version before setRenderer, and setRenderer may be
            // called only once per view, so setGlView cannot reuse a view.
            it.setEGLContextClientVersion(2)
            it.setRenderer(renderer)
            it.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
        }
    }

    fun setComponentName(componentName: ComponentName) {
        wallpaperComponentName = componentName
    }

    /**
     * A tag other than the three cases only shows loading, and setWallpaper then just dismisses
     * it; imageWallpaperMode matters only for "image".
     */
    fun toSetWallpaper(tag: String, imageWallpaperMode: String? = "all") {
        showLoading()
        when (tag) {
            "video" -> {
                // When switching from Live2D to video, the current wallpaper is cleared and native
                // rendering is stopped before the mode changes.
                if (MyPreferenceUtil.WALLPAPER_LAUNCH_MODE == LIVE2D_MODE) {
                    WallpaperUtils.clear(requireContext())
                    JniBridgeJava.nativeOnStop()
                }
                Live2DMgr.getInstance().setHasCancelSetWallpaper(true)
                MyPreferenceUtil.WALLPAPER_LAUNCH_MODE = VIDEO_MODE
            }

            "live2d" -> {
                JniBridgeJava.nativeOnStop()
                showLoading()
                MyPreferenceUtil.WALLPAPER_LAUNCH_MODE = LIVE2D_MODE
                // The preview surface is paused before the system picker opens.
                // hasToSetWallpapered makes onStart close this screen and run the cancel handler
                // when the user comes back without this package's wallpaper running.
                glSurfaceView?.onPause()
                renderer?.setDrawLock(false)
                hasToSetWallpapered = true
                Live2DMgr.getInstance().setHasCancelSetWallpaper(true)
            }

            "image" -> {
                MyPreferenceUtil.WALLPAPER_LAUNCH_MODE = IMAGE_MODE
            }
        }
        setWallpaper(tag, imageWallpaperMode);
    }

    private fun setWallpaper(tag: String, iwMode: String? = "all") {
        // All three branches, and dismissLoading, run on this new thread rather than the caller's.
        Thread {
            when (tag) {
                "video" -> {
                    try {
                        // First tries to open the picker on this component; if no activity handles
                        // that, it falls back to the generic chooser, and shows a toast if both
                        // are missing.
                        startActivityForResult(
                            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                                .putExtra(
                                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    wallpaperComponentName
                                ),
                            REQUEST_WALLPAPER_CODE
                        )
                    } catch (e: ActivityNotFoundException) {
                        try {
                            startActivityForResult(
                                Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), REQUEST_WALLPAPER_CODE
                            )
                        } catch (e2: ActivityNotFoundException) {
                            ShowUtils.showToast(getString(R.string.open_wallpaper_setting_fault))
                        }
                    }
                }

                "live2d" -> {
                    // If this package's wallpaper is already running, it is cleared before native
                    // rendering stops; otherwise native rendering is only stopped.
                    if (WallpaperUtils.isLiveWallpaperRunning(
                            mActivity, mActivity.packageName
                        )
                    ) {
                        WallpaperUtils.clear(mActivity)
                        JniBridgeJava.nativeOnStop()
                    } else {
                        JniBridgeJava.nativeOnStop()
                    }
                    try {
                        startActivityForResult(
                            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                                .putExtra(
                                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    wallpaperComponentName
                                ),
                            REQUEST_WALLPAPER_CODE
                        )
                    } catch (e: ActivityNotFoundException) {
                        try {
                            startActivityForResult(
                                Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), REQUEST_WALLPAPER_CODE
                            )
                        } catch (e2: ActivityNotFoundException) {
                            ShowUtils.showToast(getString(R.string.open_wallpaper_setting_fault))
                        }
                    }
                }

                "image" -> {
                    // Takes the target size from the manager's desired dimensions after suggesting
                    // the screen size.
                    val dm = setWallpaperManagerFitScreen(requireActivity())
                    val wpManager = WallpaperManager.getInstance(context)
                    val scaleCropBitmap = centerCrop(mWallpaperBitmap, dm)

                    try {
                        // From N on, the flags choose the home screen, the lock screen or both; a
                        // null allowBackup-free crop hint (null) means the whole bitmap is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Any iwMode other than "all", "home" or "lock", null included, calls
                            // no setter but still shows the success toast.
                            when (iwMode) {
                                "all" -> wpManager.setBitmap(
                                    scaleCropBitmap,
                                    null,
                                    true,
                                    WallpaperManager.FLAG_LOCK or WallpaperManager.FLAG_SYSTEM
                                )

                                "home" -> wpManager.setBitmap(
                                    scaleCropBitmap, null, true, WallpaperManager.FLAG_SYSTEM
                                )

                                "lock" -> wpManager.setBitmap(
                                    scaleCropBitmap, null, true, WallpaperManager.FLAG_LOCK
                                )
                            }
                        } else {
                            // Before N there are no target flags, so iwMode is ignored and only
                            // the system wallpaper is set.
                            wpManager.setBitmap(scaleCropBitmap)
                        }
                        ShowUtils.showToast(getString(R.string.setting_success))
                    } catch (e: IOException) {
                        e.printStackTrace()
                        ShowUtils.showToast("设置失败")
                    }
                }
            }
            dismissLoading()
        }.start()
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared after handling, so this runs only on the first onStart after a
        // Live2D apply. A success is left to onActivityResult.
        if (hasToSetWallpapered && !WallpaperUtils.isLiveWallpaperRunning(mActivity, mActivity.packageName)) {
            HSdkLog.i("hasToSetWallpapered!!!!")
            // The activity is told to finish before handleWallpaperSetCancel runs, so the handler
            // runs while finishing is already under way.
            activity?.finish()
            handleWallpaperSetCancel()
            hasToSetWallpapered = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause: the GL thread restarts and the renderer's draw lock is turned on again.
        glSurfaceView?.onResume()
        renderer?.setDrawLock(true)
        Log.d(getTAG(), "onResume")
    }

    override fun onPause() {
        super.onPause()
        glSurfaceView?.onPause()
        renderer?.setDrawLock(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        HSdkLog.e("onActivityResult: $requestCode")
        // Success needs both the picker's request code and this package's live wallpaper running;
        // resultCode is not checked.
        if (requestCode == REQUEST_WALLPAPER_CODE) {
            val isLiveWallpaperRunning = WallpaperUtils.isLiveWallpaperRunning(
                requireContext(),
                requireContext().packageName
            )
            if (isLiveWallpaperRunning) {
                onSetWallpaperComplete()
                return
            }
        }
        // Any other outcome, including a picker result with no wallpaper running, finishes the
        // activity unless it came from sharing.
        if (requestCode != REQUEST_SHARE) {
            activity?.finish()
        }
    }

    fun onSetWallpaperComplete() {
        // Passes the subclass arrays to native code as a WALLPAPER run, then records the first
        // filename as the running model.
        JniBridgeJava.notifyWallpaperRunning(Live2DMgr.WALLPAPER, getDirs(), getFilenames())
        HSdkLog.d("SetRunModelName: ${getFilenames()[0]}")
        Live2DMgr.getInstance().setRunModelName(getFilenames()[0])
        Live2DMgr.getInstance().setHasWallPaperRunning(true)
        HSdkLog.d("Live2DWallpaperService onActivityResult isHasWallPaperRunning = ${Live2DMgr.getInstance().isHasWallPaperRunning}")
        // Clears the cancel flag that toSetWallpaper set to true before the picker opened.
        Live2DMgr.getInstance().setHasCancelSetWallpaper(false)
        activity?.finish()
    }

    /**
     * Suggests the screen size, then returns whatever desired minimums the manager reports, which
     * may differ from the suggestion.
     */
    open fun setWallpaperManagerFitScreen(context: Activity): DisplayMetrics {
        val dm = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(dm)

        val minWidth = dm.widthPixels
        val minHeight = dm.heightPixels

        val wpManager = WallpaperManager.getInstance(context)
        wpManager.suggestDesiredDimensions(minWidth, minHeight)
        val desiredDm = DisplayMetrics()
        desiredDm.widthPixels = wpManager.desiredMinimumWidth
        desiredDm.heightPixels = wpManager.desiredMinimumHeight

        return desiredDm
    }

    /* 裁剪方式缩放图片 */
    open fun centerCrop(bit: Bitmap, screenDm: DisplayMetrics): Bitmap {
        val scaleCropBitmap: Bitmap = scaleBitmapToContainScreen(bit, screenDm)
        return cropCenter(scaleCropBitmap, screenDm)
    }

    /**
     * Scales the bitmap to cover the target while keeping its aspect ratio; for example, 1000x1000
     * on 1080x2400 has a ratio of 1.0, below 2.22, so it becomes 2400x2400, while 1000x3000 has a
     * ratio of 3.0 and becomes 1080x3240.
     */
    private fun scaleBitmapToContainScreen(bit: Bitmap, screenDm: DisplayMetrics): Bitmap {
        var screenW = screenDm.widthPixels
        var screenH = screenDm.heightPixels

        val bw = bit.width
        val bh = bit.height

        val bitScreenHeightRatio = bh.toDouble() / bw
        val screenRatio: Double = screenH.toDouble() / screenW

        if (bitScreenHeightRatio < screenRatio) {
            // Truncation still leaves the width at least screenW, because screenH / ratio exceeds
            // screenW in this branch.
            screenW = (screenH / bitScreenHeightRatio).toInt()
        } else {
            screenH = (screenW * bitScreenHeightRatio).toInt()
        }
        return Bitmap.createScaledBitmap(bit, screenW, screenH, true)
    }

    /**
     * Cuts a target-sized window from the center of the scaled bitmap; 2400x2400 on 1080x2400
     * starts at x (2400-1080)/2 = 660, and 1080x3240 has no spare width, so it starts at y
     * (3240-2400)/2 = 420.
     */
    private fun cropCenter(bit: Bitmap, screenDm: DisplayMetrics): Bitmap {
        val bw = bit.width
        val bh = bit.height

        val screenW = screenDm.widthPixels
        val screenH = screenDm.heightPixels

        return if (bw > screenW) {
            Bitmap.createBitmap(bit, (bw - screenW) / 2, 0, screenW, screenH)
        } else {
            Bitmap.createBitmap(bit, 0, (bh - screenH) / 2, screenW, screenH)
        }
    }

    /**
     * getDirs and getFilenames must return non-empty arrays of equal length, as enforced by
     * checkValid.
     */
    abstract fun getDirs(): Array<String>
    abstract fun getFilenames(): Array<String>
    abstract fun getModelid(): String

    /**
     * Called from onStart after the activity has been told to finish, when a Live2D apply left no
     * wallpaper from this package running.
     */
    abstract fun handleWallpaperSetCancel()
}
