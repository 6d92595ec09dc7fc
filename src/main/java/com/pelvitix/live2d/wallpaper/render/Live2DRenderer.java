/*
 * A GLSurfaceView.Renderer subtype that restates its three callbacks, which GL calls on surface
 * creation, on resize and once per frame.
 */
package com.pelvitix.live2d.wallpaper.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface Live2DRenderer extends GLSurfaceView.Renderer {
    @Override
    void onSurfaceCreated(GL10 gl, EGLConfig config);

    @Override
    void onSurfaceChanged(GL10 gl, int width, int height);

    @Override
    void onDrawFrame(GL10 gl);
}
