/*
 * Base for preview screens that show a Live2D model in a GLSurfaceView and let the user set it as
 * the live wallpaper. Subclasses supply matching directory and file name arrays and a cancel
 * handler, and call setGlView with a PREVIEW renderer. The lifecycle callbacks then pause and
 * resume the view and toggle the renderer's draw lock. toSetWallpaper stops native rendering and
 * opens the system live wallpaper picker for the stored component. The picker result records the
 * running model in Live2DMgr and finishes, while coming back without the wallpaper running calls
 * handleWallpaperSetCancel.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import androidx.databinding.ViewDataBinding
import com.pelvitix.hcollege.library.util.ShareUtil
import com.pelvitix.live2d.wallpaper.jni.JniBridgeJava
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.live2d.common.utils.WallpaperUtils
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.render.Live2DModel
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmActivity
import com.pelvitix.live2d.wallpaper.ui.service.LiveWallpaperV2Service
import com.pelvitix.live2d.wallpaper.utils.LIVE2D_MODE
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import java.util.Timer
import java.util.TimerTask

abstract class BaseDynamicPreviewActivity<T: ViewDataBinding> : BaseVmActivity<T>() {
    private var wallpaperComponentName: ComponentName? = null


    /**
     * Tags the picker launch so onActivityResult can recognise its result.
     */
    private val REQUEST_WALLPAPER_CODE = 99

    /**
     * A result with this code is the only one that does not finish the activity.
     */
    private val REQUEST_SHARE = ShareUtil.REQUEST_CODE_SHARE

    private var glSurfaceView: GLSurfaceView? = null

    private var renderer: Live2DModel? = null

    private var hasToSetWallpapered = false





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkValid()

        // Native rendering is stopped before the preview renderer is attached.
        JniBridgeJava.nativeOnStop()
        ShowUtils.showLoadingUI(this)
        // The task runs after 1000 ms on the Timer's own thread, hides the loading UI and sets the
        // default component to LiveWallpaperV2Service, replacing any component passed to
        // setComponentName before then.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                ShowUtils.hideLoadingUi()
                init()
            }
        }, 1000)

        Log.d(getTAG(), "onCreate")
    }

    private fun checkValid() {
        // Needs equal, non-zero lengths. For example, two dirs with one filename, or zero of each,
        // calls finish. onSetWallpaperComplete later reads filename index 0.
        if (getDirs().size != getFilenames().size || getDirs().size == 0) {
            Log.e(getTAG(), "dir 和 filenames 出现异常，请检查传入的dir和filenames!")
            finish()
        }
    }

    private fun init() {
        wallpaperComponentName = ComponentName(this, LiveWallpaperV2Service::class.java)
    }

    fun setGlView(glSurfaceView: GLSurfaceView, renderer: Live2DModel) {
        this.glSurfaceView = glSurfaceView
        this.renderer = renderer
        // The fields are assigned before this check, so a non-PREVIEW renderer is stored and then
        // rejected with IllegalStateException.
        if (renderer.getApplyType() == Live2DMgr.PREVIEW) {
            initGLView()
        } else {
            throw IllegalStateException("apply type must be PREVIEW")
        }
    }

    private fun initGLView() {
        glSurfaceView?.let {
            // Asks for an OpenGL ES 2 context and a context kept across the onPause and onResume
            // calls made here and in toSetWallpaper, where the device supports that.
            it.setEGLContextClientVersion(2)
            it.preserveEGLContextOnPause = true
            it.setRenderer(renderer)
            it.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        }
    }

    fun setComponentName(wallpaperComponentName: ComponentName) {
        this.wallpaperComponentName = wallpaperComponentName
    }

    fun toSetWallpaper() {
        showLoading()
        MyPreferenceUtil.WALLPAPER_LAUNCH_MODE = LIVE2D_MODE
        glSurfaceView?.let {
            // Drawing stops and the draw lock is released before the picker opens. onResume takes
            // the lock again when the user returns.
            it.onPause()
        }
        renderer?.let {
            it.setDrawLock(false)
        }
        setWallpaper()
        // onStart reads this flag when the user comes back from the picker and treats the return
        // as a cancel unless this package's wallpaper is running. On success onActivityResult
        // finishes the activity.
        hasToSetWallpapered = true
        // Marks the change as pending. onSetWallpaperComplete and a successful check in
        // Live2DModelV20 clear the flag again.
        Live2DMgr.getInstance().setHasCancelSetWallpaper(true)
    }

    abstract fun getDirs(): Array<String>

    abstract fun getFilenames(): Array<String>

    abstract fun getModelid(): String

    private fun setWallpaper() {
        val activity = this
        // Runs on a new thread. If this package's wallpaper is already running it is cleared
        // first, and native rendering is stopped in both cases. If the picker for a given
        // component is missing, the generic chooser is tried, and a toast is shown when neither
        // exists. Loading is dismissed after either outcome.
        Thread {
            if (WallpaperUtils.isLiveWallpaperRunning(
                    activity,
                    packageName //获取程序包名，也就是你所创建的项目的包名
                )
            ) {
                //停止动态壁纸
                WallpaperUtils.clear(activity)
                JniBridgeJava.nativeOnStop()
            } else {
                JniBridgeJava.nativeOnStop()
            }
            try {
                startActivityForResult(
                    Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaperComponentName),
                    REQUEST_WALLPAPER_CODE
                )
            } catch (e: ActivityNotFoundException) {
                try {
                    startActivityForResult(
                        Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER),
                        REQUEST_WALLPAPER_CODE
                    )
                } catch (e: ActivityNotFoundException) {
                    ShowUtils.showToast("打开壁纸设置失败")
                }
            }
            dismissLoading()
        }.start()
    }

    abstract fun handleWallpaperSetCancel()

    override fun onStart() {
        super.onStart()
        if (hasToSetWallpapered && !WallpaperUtils.isLiveWallpaperRunning(this, packageName)) {
            HSdkLog.i("hasToSetWallpapered!!!!")
            handleWallpaperSetCancel()
            hasToSetWallpapered = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause: the view resumes and the renderer takes the draw lock again.
        glSurfaceView?.let {
            it.onResume()
        }
        renderer?.let {
            it.setDrawLock(true)
        }
        Log.d(getTAG(), "onResume")

    }

    override fun onPause() {
        super.onPause()
        glSurfaceView?.let {
            it.onPause()
        }

        renderer?.let {
            it.setDrawLock(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        HSdkLog.e("onActivityResult: $requestCode")
        // A picker result with the wallpaper running completes and returns. Any other result
        // except a share result finishes the activity, including a picker result where the
        // wallpaper did not start.
        if (requestCode == REQUEST_WALLPAPER_CODE) {
            if (WallpaperUtils.isLiveWallpaperRunning(
                    this,
                    packageName
                )
            ) {
                onSetWallpaperComplete()
                return
            }
        }
        if (requestCode != REQUEST_SHARE) {
            finish()
        }
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // The renderer sees each non-null touch before the default handling decides the return
            // value.
            renderer?.let {
                it.onTouchEvent(event)
            }
        }
        return super.onTouchEvent(event)
    }


    override fun finish() {
        HSdkLog.e("FinishPreviewActivity")
        super.finish()
    }

    private fun onSetWallpaperComplete() {
        // Tells the native side, under the WALLPAPER type, which model is running, records the
        // first filename as the running model, sets the running flag, clears the pending cancel
        // and finishes.
        JniBridgeJava.notifyWallpaperRunning(Live2DMgr.WALLPAPER, getDirs(), getFilenames())
        HSdkLog.d("SetRunModelName: " + getFilenames().get(0))
        Live2DMgr.getInstance().setRunModelName(getFilenames().get(0))
        Live2DMgr.getInstance().setHasWallPaperRunning(true)
        HSdkLog.d("Live2DWallpaperService onActivityResult isHasWallPaperRunning = " + Live2DMgr.getInstance().isHasWallPaperRunning())
        Live2DMgr.getInstance().setHasCancelSetWallpaper(false)
        finish()
    }
}
