/*
 * Exposes a GLSurfaceView to Flutter that continuously draws a Live2DModelV20 in wallpaper mode,
 * and destroys that renderer when Flutter disposes the view.
 */
package com.pelvitix.live2d.wallpaper.flutter

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.View
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.render.Live2DModelV20
import io.flutter.plugin.platform.PlatformView

class Live2dFlutterView(private val context: Context) : PlatformView {
    private val glSurfaceView: GLSurfaceView = GLSurfaceView(context)
    private val renderer = Live2DModelV20(context, Live2DMgr.WALLPAPER)

    override fun getView(): View = glSurfaceView

    init {
        // The GLES version must be set before setRenderer, and the render mode only after it.
        glSurfaceView.setEGLContextClientVersion(2)
        glSurfaceView.setRenderer(renderer)
        glSurfaceView.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
    }

    override fun dispose() {
        // Only the renderer is torn down here.
        renderer.onDestroy()
    }

}
