/*
 * Static shortcuts that return the current scale and model offset held by the Live2DMgr singleton.
 */
package com.pelvitix.live2d.wallpaper.manager;

public class Live2D {

    public static float getScale(){
        return Live2DMgr.getInstance().getScale();
    }
    public static int getX(){
        return Live2DMgr.getInstance().getModelX();
    }

    public static int getY(){
        return Live2DMgr.getInstance().getModelY();
    }
}
