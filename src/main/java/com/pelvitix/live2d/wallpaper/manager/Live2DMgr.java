/*
 * Keeps one shared object that holds the model's display state (scale, offset, lock flags and
 * scale bounds), the wallpaper status flags, the selected model lists and the last captured
 * bitmap. Some of these values also go into a private preferences file. setContext must run before
 * any method that reads or writes preferences, and before the screen size is used, because only
 * setContext fills those static fields. getInstance creates the object on first use. setModels
 * stores the model lists in memory and in preferences, so the getters can rebuild them after a
 * restart. setRunModelName moves the previous run name to the last-run key and then notifies the
 * listener.
 */
package com.pelvitix.live2d.wallpaper.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.pelvitix.live2d.wallpaper.data.model.Message;
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog;
import com.pelvitix.live2d.wallpaper.ui.listener.NotifyListener;
import com.pelvitix.live2d.wallpaper.utils.ShowUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Live2DMgr {
    private Bitmap bitmap;
    private File file;
    /**
     * Also used as the preferences file name and as the prefix of log messages.
     */
    private static String TAG = "Live2DMgr";

    private static Live2DMgr instance = null;
    /**
     * Set from display metrics in setContext and stay 0 until then, unless the static setters are
     * called.
     */
    private static int screenHeight, screenWidth;
    public static int PREVIEW = 0, WALLPAPER = 1, WALLPAPER_MORE = 2;
    private List<String> modelsDir = null;
    private List<String> modelsFileName = null;
    /**
     * Stays null until setContext, so every preference-backed getter or setter depends on that
     * call running first.
     */
    private static SharedPreferences sharedPreferences = null;
    private float scale = 1.0f;
    private int modelX = 0;
    private int modelY = 0;

    /**
     * allowResetLocation, allowScale and allowResetScale return these flags unchanged, so true
     * means the action is allowed; init restores the defaults shown here.
     */
    private boolean locationResetLock = true;
    private boolean scaleLock = true;
    private boolean resetScaleLock = false;

    private boolean hasWallPaperRunning = false;
    private boolean hasCancelSetWallpaper = false;

    /**
     * Only stored and returned here; setScale keeps any value it is given.
     */
    private float minScale = 0.5f;
    private float maxScale = 4f;
    private boolean isTakePic = false;

    /**
     * Unlike the role name and run names, these live only in memory and go back to empty strings
     * when the process restarts.
     */
    private String zipUrl = "";
    private String videoUrl = "";
    private String modelRoleName = "";
    private String modelID = "";

    private static Context mContext;
    private NotifyListener notifyListener;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private Live2DMgr() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Live2DMgr getInstance() {
        if (instance == null) instance = new Live2DMgr();
        return instance;
    }

    /**
     * The screen size is read once here, so later display changes are seen only if the static
     * setters are called or setContext runs again.
     */
    public static void setContext(Context context) {
        Live2DMgr.mContext = context;
        DisplayMetrics dm = Live2DMgr.mContext.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        sharedPreferences = Live2DMgr.mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * The persisted copies are the lists joined with commas (entries come from splitting on
     * commas, so they hold none), which keeps their order and the index pairing between
     * directories and file names. A null list fails at join.
     */
    public void setModels(List<String> modelsDir, List<String> modelsFileName) {
        Live2DMgr.this.modelsDir = modelsDir;
        Live2DMgr.this.modelsFileName = modelsFileName;

        // Each key is written in its own apply call, so each one is saved in the background
        // independently of the other.
        sharedPreferences.edit().putString("modelsDirList", TextUtils.join(",", modelsDir)).apply();
        sharedPreferences.edit().putString("modelsFileNameList", TextUtils.join(",", modelsFileName)).apply();
    }

    /**
     * When the in-memory list is gone, for example after the process restarts, this falls back to
     * the stored copy. If nothing was stored, it shows a toast and returns an empty array, so the
     * result is never null.
     */
    public String[] getModelsDir() {
        if (modelsDir == null) {
            String modelsDir = sharedPreferences.getString("modelsDirList", null);
            HSdkLog.d(TAG + "modelsDir is null ,user local story ");

            if (modelsDir != null) {
                // A stored "a,b" gives ["a","b"]; if an empty list was saved, the stored value is
                // "" and split returns one empty string, not an empty array.
                return modelsDir.split(",");
            } else {
                ShowUtils.showToast("数据错误，请重新选择壁纸");
                HSdkLog.d(TAG + "modelsDir is not null ,user modelDir");
            }
            return new String[0];
        } else {
            // Copies the list into a new array, so changing the result does not change the list.
            return Live2DMgr.this.modelsDir.toArray(new String[0]);
        }
    }

    /**
     * Reads the preference rather than the field, so the value survives restarts and defaults to
     * "".
     */
    public String getModelRoleName() {
        return sharedPreferences.getString("modelRoleName", "");
    }

    public void setModelRoleName(String modelRoleName) {
        sharedPreferences.edit().putString("modelRoleName", modelRoleName).apply();
    }

    public String getRunModelName() {
        return sharedPreferences.getString("runModel", "");
    }

    /**
     * The current name is read before it is overwritten, so the previous name becomes the last-run
     * name; running A and then B leaves runModel B and lastrunModel A. The listener, if one is
     * set, is told after the new name is stored.
     */
    public void setRunModelName(String runModelName) {
        String lastModelName = getRunModelName();
        setLastRunModelName(lastModelName);
        sharedPreferences.edit().putString("runModel", runModelName).apply();
        if (notifyListener != null) {
            notifyListener.notify(new Message(runModelName, Message.WALLPAPER_RUNNING, null));
        }
    }

    public String getLastRunModelName() {
        return sharedPreferences.getString("lastrunModel", "");
    }

    public void setLastRunModelName(String runModelName) {
        sharedPreferences.edit().putString("lastrunModel", runModelName).apply();
    }

    public NotifyListener getNotifyListener() {
        return notifyListener;
    }

    public void setNotifyListener(NotifyListener notifyListener) {
        Live2DMgr.this.notifyListener = notifyListener;
    }

    /**
     * Falls back to the stored copy in the same way as getModelsDir, but when nothing was stored
     * it throws NullPointerException instead of returning an empty array.
     */
    public String[] getModelsFileName() {
        if (modelsFileName == null) {
            String modelsFileName = sharedPreferences.getString("modelsFileNameList", null);
            if (modelsFileName != null) {
                return modelsFileName.split(",");
            } else {
                throw new NullPointerException("modelsFileName is null");
            }
        } else {
            return Live2DMgr.this.modelsFileName.toArray(new String[0]);
        }
    }

    public void setScale(float scale) {
        Live2DMgr.this.scale = scale;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;

    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;

    }

    public float getScale() {
        return scale;
    }

    public boolean allowScale() {
        return scaleLock;
    }

    public void setScaleLock(boolean b) {
        scaleLock = b;
    }

    /**
     * Sets the flag that allowResetScale reports; init clears it to false.
     */
    public void setResetLock(boolean b) {
        resetScaleLock = b;
    }

    public boolean allowResetScale() {
        return resetScaleLock;
    }


    public int getModelX() {
        return modelX;
    }

    public int getModelY() {
        return modelY;
    }

    /**
     * Replaces both offsets together; init puts them back to 0,0.
     */
    public void setModelLocation(int x, int y) {
        Live2DMgr.this.modelY = y;
        Live2DMgr.this.modelX = x;
    }


    /**
     * Writes the bitmap last given to setBitmap as a JPEG at quality 100 into the app's external
     * cache directory, replacing any file with the same name. A toast shows the full path on
     * success or a failure message on an I/O error.
     */
    public void saveFile(Context mCtx, String imgName) {
        // For example, imgName "shot" gives the file shot.jpg in the cache directory.
        File file = new File(mCtx.getExternalCacheDir(), imgName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            Toast.makeText(mCtx, "保存成功！" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mCtx, "保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mCtx, "保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setLocationResetLock(boolean locationResetLock) {
        this.locationResetLock = locationResetLock;
    }

    public boolean allowResetLocation() {
        return locationResetLock;
    }

    /**
     * Restores the defaults for the scale, the offset and the three lock flags. It leaves the
     * scale bounds, the wallpaper flags, the bitmap and all preferences unchanged.
     */
    public void init() {
        resetScaleLock = false;
        scaleLock = true;
        locationResetLock = true;
        scale = 1f;
        modelX = 0;
        modelY = 0;
    }

    public boolean isHasWallPaperRunning() {
        return hasWallPaperRunning;
    }

    /**
     * Like the cancel flag, this is held only in memory and is false again after a restart.
     */
    public void setHasWallPaperRunning(boolean hasWallPaperRunning) {
        this.hasWallPaperRunning = hasWallPaperRunning;
    }

    public void setHasCancelSetWallpaper(boolean hasCancelSetWallpaper) {
        this.hasCancelSetWallpaper = hasCancelSetWallpaper;
    }

    public boolean isHasCancelSetWallpaper() {
        return hasCancelSetWallpaper;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public boolean isTakePic() {
        return isTakePic;
    }

    public void setTakePic(boolean takePic) {
        isTakePic = takePic;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Replaces the value taken from display metrics; the next setContext call overwrites it again.
     */
    public static void setScreenWidth(int screenWidth) {
        Live2DMgr.screenWidth = screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int screenHeight) {
        Live2DMgr.screenHeight = screenHeight;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
