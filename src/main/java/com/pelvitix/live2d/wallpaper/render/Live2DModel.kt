/*
 * Base renderer for a Live2D model that turns pinch gestures into a scale and a position offset.
 * Touch events go to a ScaleGestureDetector, and its listener updates currentScale, currentX and
 * currentY, then passes them to transform, which subclasses override. The start values and the
 * scale limits come from the Live2DMgr singleton when the object is built. A draw-lock flag
 * guarded by dLock can be set and read from different threads. It can also read GL pixels back
 * into a Bitmap.
 */
package com.pelvitix.live2d.wallpaper.render

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLException
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.pelvitix.live2d.wallpaper.data.model.Message
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import java.nio.IntBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class Live2DModel
constructor(private val context: Context) : Live2DRenderer {

    // The scale limits are read once here, so later changes in Live2DMgr do not reach this
    // instance.
    protected val minScale: Float = Live2DMgr.getInstance().getMinScale()
    protected val maxScale: Float = Live2DMgr.getInstance().getMaxScale()
    protected var lastModelX = 0
    protected var lastModelY = 0
    protected var currentX = 0
    protected var currentY = 0
    protected var lastX = 0
    protected var lastY = 0
    protected var currentScale: Float = Live2DMgr.getInstance().getScale()
    protected var needScale = false
    protected var resetScale = false
    private val dLock = Any()
    private var drawLock = false
    private var scaleDetector: ScaleGestureDetector? = null
    protected var type: Int = Live2DMgr.PREVIEW

    /** 执行缩放/位移变换，由子类覆写 */
    open fun transform(scale: Float, x: Int, y: Int) {}

    private val scaleGestureListener = object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = detector.scaleFactor
            if (detector.isInProgress) {
                // The scale changes only while currentScale is inside the limits, and it changes
                // linearly: scale 1.0 with scaleFactor 1.1 becomes 1.1.
                if (currentScale in minScale..maxScale) {
                    val newScale = (currentScale - (1 - scale))
                    if (newScale in minScale..maxScale) {
                        currentScale = newScale
                    } else {
                        if (currentScale > maxScale) currentScale = maxScale
                        if (currentScale < minScale) currentScale = minScale
                    }
                    needScale = true
                }

                // 过大的焦点跳变视为无效位移
                var dx = detector.focusX - lastX
                var dy = detector.focusY - lastY
                if (dx > 200 * 0.5625 || dx < -200 * 0.5625) dx = 0f
                if (dy > 200 || dy < -200) dy = 0f
                if (dx == 0f) dy = 0f
                if (dy == 0f) dx = 0f
                // While lastX or lastY is still 0, the event only records the focus and does not
                // move the model.
                currentX += if (lastX == 0) 0 else dx.toInt()
                currentY += if (lastY == 0) 0 else dy.toInt()
                lastX = detector.focusX.toInt()
                lastY = detector.focusY.toInt()
                // The last model position is kept in step with the current offset after every
                // scale event.
                lastModelX = currentX
                lastModelY = currentY
                transform(currentScale, currentX, currentY)
            }
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            resetLocationAndScale()
        }
    }

    init {
        currentX = Live2DMgr.getInstance().getModelX()
        currentY = Live2DMgr.getInstance().getModelY()

        this.scaleDetector = ScaleGestureDetector(this.context, scaleGestureListener)
    }

    /** 接收事件总线消息（空实现） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(msg: Message) {}

    /** 通过 EventBus 发送消息 */
    fun sendMessage(message: Message) {
        EventBus.getDefault().post(message)
    }

    // Touches are forwarded only to the scale detector, so only multi-touch scale gestures move or
    // resize the model.
    open fun onTouchEvent(event: MotionEvent) {
        if (scaleDetector != null) {
            scaleDetector!!.onTouchEvent(event)
        }
    }

    open fun onDestroy() {}

    /** 重置缩放/位移 */
    open fun resetLocationAndScale() {
        // This runs at the end of each gesture. It clears needScale and raises resetScale for
        // subclasses to act on. The offset returns to 0 only when the manager allows it.
        needScale = false
        resetScale = true
        if (Live2DMgr.getInstance().allowResetLocation()) {
            currentX = 0
            currentY = 0
        }
    }

    fun setDrawLock(lock: Boolean) {
        // Reads and writes share dLock, so a flag set on one thread is seen by the thread that
        // calls canDraw.
        synchronized(dLock) {
            drawLock = lock
            Log.e("Live2DModelV20", "drawlock = $lock")
        }
    }

    protected fun canDraw(): Boolean {
        synchronized(dLock) {
            return drawLock
        }
    }

    open override fun onDrawFrame(gl: GL10) {}

    open override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {}

    open override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}

    /** 从 GLSurface 像素构造 Bitmap（上下翻转并交换红蓝通道） */
    fun createBitmapFromGLSurface(x: Int, y: Int, w: Int, h: Int, gl: GL10): Bitmap? {
        // The first array receives the raw GL rows, and the second holds the flipped,
        // channel-swapped pixels that are passed to Bitmap.
        val bitmapBuffer = IntArray(w * h)
        val bitmapSource = IntArray(w * h)
        val intBuffer = IntBuffer.wrap(bitmapBuffer)
        intBuffer.position(0)

        try {
            gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer)
            var offset1: Int
            var offset2: Int
            for (i in 0..<h) {
                offset1 = i * w
                // GL rows start at the bottom, so row i is written to row h-i-1. With h=4, row 0
                // becomes row 3.
                offset2 = ((h - i - 1) * w)
                for (j in 0..<w) {
                    val texturePixel = bitmapBuffer[offset1 + j]
                    // The RGBA bytes land in the int as 0xAABBGGRR on little-endian order. The
                    // mask 0xFF00FF00 keeps alpha and green, and red and blue swap places to give
                    // ARGB.
                    val blue = (texturePixel shr 16) and 0xff
                    val red = (texturePixel shl 16) and 0x00ff0000
                    val pixel = (texturePixel and -0xff0100) or red or blue
                    bitmapSource[offset2 + j] = pixel
                }
            }
        } catch (e: GLException) {
            // A GL read failure yields null instead of a partial bitmap.
            return null
        }
        return Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888)
    }

    // This returns PREVIEW unless a subclass assigns type.
    fun getApplyType(): Int = type
}
