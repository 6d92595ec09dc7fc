/*
 * Drives a Live2D model through native calls from the GL renderer callbacks, using the model
 * directory and file name arrays held by Live2DMgr. Surface creation hands those arrays and this
 * renderer's type to the native side, and surface changes pass the size on and keep it so
 * updateViewModel can reload the model at the same size. Frames are drawn natively when canDraw
 * allows. After the first frame, touches are forwarded, and transforms and resets go native only
 * when Live2DMgr allows scaling. Non-preview instances also check, on a background thread, whether
 * this package's live wallpaper is running and update Live2DMgr's shared state.
 */
package com.pelvitix.live2d.wallpaper.render

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.MotionEvent
import com.pelvitix.live2d.wallpaper.jni.JniBridgeJava
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.live2d.common.utils.WallpaperUtils
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class Live2DModelV20(mContext: Context, type: Int) : Live2DModel(mContext) {

    private var mContext: Context = mContext
    /**
     * Index 0 of this array and of modelFileName is read in onSurfaceChanged and
     * checkSpecialState, so both are expected to hold at least one entry.
     */
    private var modelDir: Array<String>
    private var modelFileName: Array<String>
    /**
     * Stays false until the first native draw, and onTouchEvent ignores every event until then.
     */
    private var hasDraw = false
    /**
     * The output size is taken from the screen once and never updated, so a snapshot always covers
     * the screen size; mSurfaceWidth and mSurfaceHeight track the real surface instead.
     */
    private var mOutputWidth = Live2DMgr.getScreenWidth()
    private var mOutputHeight = Live2DMgr.getScreenHeight()
    private var mSurfaceWidth = mOutputWidth
    private var mSurfaceHeight = mOutputHeight


    private fun isTakePic() :Boolean{
        return Live2DMgr.getInstance().isTakePic
    }
    init {
        // The context is given to the native bridge before any other native call this class makes.
        JniBridgeJava.SetContext(mContext)
        Log.e("Live2DModelV20", "init start: $type")
        this.mContext = mContext
        this.type = type

        // The arrays are read again in onSurfaceCreated and updateViewModel, so the selection
        // current at that moment is what the native side loads.
        modelDir = Live2DMgr.getInstance().getModelsDir()
        modelFileName = Live2DMgr.getInstance().getModelsFileName()
        Log.e("Live2DModelV20", "init finish")
    }

    override fun onDestroy() {
        Log.e("Live2DModelV20", "OnDestroy $type")
        JniBridgeJava.nativeOnStop()
    }


    override fun onDrawFrame(gl: GL10) {
        if(canDraw()){
            JniBridgeJava.nativeOnDrawFrame(type)
            hasDraw = true
            // A requested snapshot is read after this frame's native draw. The flag is cleared
            // straight away, so each request yields one bitmap.
            if(isTakePic()){
                val bitmap = createBitmapFromGLSurface(0, 0, mOutputWidth, mOutputHeight, gl)
                Live2DMgr.getInstance().setBitmap(bitmap)
                Live2DMgr.getInstance().setTakePic(false)
            }
        }

    }

    /**
     * Counts onSurfaceChanged calls; it is only written to the log.
     */
    private var count = 0

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        Log.e(
            "Live2DModelV20",
            "onSurfaceChanged width = " + width + "  height == " + height + " count = " + count + "  " + type + "  " + modelDir[0] + " "
        )
        mSurfaceWidth = width
        mSurfaceHeight = height
        JniBridgeJava.nativeOnSurfaceChanged(width, height, type)
        count++
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        Log.e("Live2DModelV20", "onSurfaceCreated ")
        modelDir = Live2DMgr.getInstance().getModelsDir()
        modelFileName = Live2DMgr.getInstance().getModelsFileName()
        // checkSpecialState runs only after the native side has been given the model to load.
        JniBridgeJava.nativeOnSurfaceCreated(type, modelDir, modelFileName)
        checkSpecialState()
    }

    private fun checkSpecialState() {
        // The wallpaper check runs on a new thread, off the GL thread. Preview instances skip it.
        // When this package's wallpaper is running, the first file name is recorded as the running
        // model, scaling is unlocked and the pending cancel flag is cleared.
        Thread {
            if (type != Live2DMgr.PREVIEW) {
                val packageName = mContext.packageName
                if (WallpaperUtils.isLiveWallpaperRunning(mContext, packageName)) {
                    JniBridgeJava.notifyWallpaperRunning(type, modelDir, modelFileName)
                    Live2DMgr.getInstance().setScaleLock(false)
                    HSdkLog.d("SetRunModelName: " + modelFileName[0])
                    Live2DMgr.getInstance().setRunModelName(modelFileName[0])
                    Live2DMgr.getInstance().setHasWallPaperRunning(true)
                    Live2DMgr.getInstance().setHasCancelSetWallpaper(false)
                }
            }
        }.start()
    }

    override fun onTouchEvent(event: MotionEvent) {
        if (hasDraw) {
            // Only DOWN, UP and MOVE reach the native side, with raw view coordinates; other
            // action values, such as ACTION_CANCEL, are dropped after the superclass sees them.
            super.onTouchEvent(event)
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> JniBridgeJava.nativeOnTouchesBegan(x, y)
                MotionEvent.ACTION_UP -> JniBridgeJava.nativeOnTouchesEnded(x, y)
                MotionEvent.ACTION_MOVE -> JniBridgeJava.nativeOnTouchesMoved(x, y)
            }
        }
    }

    override fun resetLocationAndScale() {
        super.resetLocationAndScale()
        // Both resets need allowScale. Within that check, the scale reset and the location reset
        // are decided independently.
        if (Live2DMgr.getInstance().allowScale()) {
            if (Live2DMgr.getInstance().allowResetScale()) {
                JniBridgeJava.nativeResetScale()
            }
            if (Live2DMgr.getInstance().allowResetLocation()) {
                startResetAnimation()
                // The stored location becomes (0, 0) at once, while the animation is still moving
                // the model.
                Live2DMgr.getInstance().setModelLocation(0, 0)
            }
        }
    }

    /**
     * Both animators share tx and ty and send the pair on each update, so the native side always
     * gets the combined position over the same 200 ms. Starting from (120, -40), the midpoint
     * under the default interpolator is (60, -20).
     */
    private fun startResetAnimation() {
        var tx = 0
        var ty = 0
        val xAnimator = ObjectAnimator.ofInt(lastModelX, 0)
        xAnimator.duration = 200
        xAnimator.addUpdateListener {
            tx = it.animatedValue as Int
            JniBridgeJava.nativeResetLocationByXY(tx, ty)
        }
        val yAnimator = ObjectAnimator.ofInt(
            lastModelY,
            0
        )
        yAnimator.duration = 200
        yAnimator.addUpdateListener {
            ty = it.animatedValue as Int
            JniBridgeJava.nativeResetLocationByXY(tx, ty)
        }
        xAnimator.start()
        yAnimator.start()
    }

    /**
     * The log line runs whether or not scaling is allowed. Only when it is allowed are the scale
     * and offsets stored in Live2DMgr and sent natively, with the offsets as floats.
     */
    override fun transform(scale: Float, offsetX: Int, offsetY: Int) {
        super.transform(scale, offsetX, offsetY)
        Log.d("Live2dModel", "allowScale")
        if (Live2DMgr.getInstance().allowScale()) {
            Live2DMgr.getInstance().setScale(scale)
            Live2DMgr.getInstance().setModelLocation(offsetX, offsetY)
            JniBridgeJava.nativeTransform(scale, offsetX.toFloat(), offsetY.toFloat())
        }
    }

    /**
     * Replays the surface-created and surface-changed native calls with the last stored surface
     * size, so a new model selection loads without a new GL surface.
     */
    fun updateViewModel(){
        Log.d("Live2dModel", "updateViewModel!!!!")
        modelDir = Live2DMgr.getInstance().getModelsDir()
        modelFileName = Live2DMgr.getInstance().getModelsFileName()
        JniBridgeJava.nativeOnSurfaceCreated(type, modelDir, modelFileName)
        JniBridgeJava.nativeOnSurfaceChanged(mSurfaceWidth, mSurfaceHeight, type)
    }
}
