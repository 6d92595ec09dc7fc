/*
 * Picks one of two engines each time the system asks for a new one, reading the mode preference
 * only then, so a change reaches only engines made afterwards. The Live2D engine draws through a
 * GLSurfaceView whose surface comes from the engine's holder. It pauses and resumes drawing with
 * visibility and passes touches to the renderer. The video engine ties a MediaPlayer to the
 * surface: the player is made when the surface is created and released when it is destroyed. In
 * between, it is started or paused with visibility once prepared.
 */
package com.pelvitix.live2d.wallpaper.ui.service

import android.content.Context
import android.media.MediaPlayer
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.pelvitix.live2d.wallpaper.jni.JniBridgeJava
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.render.Live2DModelV20
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.VIDEO_MODE
import java.io.IOException

/**
 * The live wallpaper. Each engine takes the mode set before the picker opened:
 * WALLPAPER_LAUNCH_MODE 1 plays CURRENT_VIDEO_PATH in a loop, anything else draws the chosen
 * Live2D models.
 */
class LiveWallpaperV2Service : WallpaperService() {

    override fun onCreateEngine(): Engine =
        if (MyPreferenceUtil.WALLPAPER_LAUNCH_MODE == VIDEO_MODE) VideoEngine() else Live2DEngine()

    inner class Live2DEngine : Engine() {
        private lateinit var renderer: Live2DModelV20
        private lateinit var glView: EngineGLSurfaceView

        /** A GLSurfaceView that draws on the engine's surface instead of a window's. */
        inner class EngineGLSurfaceView(context: Context) : GLSurfaceView(context) {
            /**
             * GLSurfaceView takes its surface from getHolder, so returning the engine's holder
             * makes it draw on the wallpaper.
             */
            override fun getHolder(): SurfaceHolder = surfaceHolder

            /**
             * The view's detach handling ends its GL thread, and this view sits in no window to be
             * detached from, so it is called by hand.
             */
            fun stopRendering() = onDetachedFromWindow()
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            setTouchEventsEnabled(true)
            renderer = Live2DModelV20(this@LiveWallpaperV2Service, Live2DMgr.WALLPAPER)
            glView = EngineGLSurfaceView(this@LiveWallpaperV2Service)
            glView.setEGLContextClientVersion(2)
            // Asks to keep the GL context while paused, so hiding the wallpaper need not lose the
            // loaded models.
            glView.preserveEGLContextOnPause = true
            glView.setRenderer(renderer)
            glView.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) glView.onResume() else glView.onPause()
            renderer.setDrawLock(visible)
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            renderer.onTouchEvent(event)
        }

        override fun onDestroy() {
            super.onDestroy()
            renderer.setDrawLock(false)
            renderer.onDestroy()
            // The picker's preview engine goes away as well; only the set wallpaper's end counts.
            if (!isPreview) JniBridgeJava.notifyWallpaperDestroy()
            glView.stopRendering()
        }
    }

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null
        private var prepared = false

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // Volume is all or nothing: 1 with audio on, and 0 mutes both channels.
            val audio = if (MyPreferenceUtil.OPEN_AUDIO) 1f else 0f
            player = MediaPlayer().apply {
                setSurface(holder.surface)
                isLooping = true
                setVolume(audio, audio)
                setOnPreparedListener {
                    prepared = true
                    // Preparing is asynchronous, so the wallpaper may be hidden when it ends; in
                    // that case start waits for the next onVisibilityChanged(true).
                    if (isVisible) it.start()
                }
                try {
                    setDataSource(MyPreferenceUtil.CURRENT_VIDEO_PATH)
                    prepareAsync()
                } catch (e: IOException) {
                    // An unreadable path only logs, and the player stays unprepared, so later
                    // visibility changes do nothing.
                    Log.e("LiveWallpaperV2Service", "video ${MyPreferenceUtil.CURRENT_VIDEO_PATH}: $e")
                }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // Calling start or pause before preparation completes would put the MediaPlayer into
            // its error state.
            if (!prepared) return
            if (visible) player?.start() else player?.pause()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // The flag is cleared along with the player, so it only ever describes the current
            // player.
            prepared = false
            player?.release()
            player = null
            super.onSurfaceDestroyed(holder)
        }
    }
}
