// Robolectric shadow standing in for libL2DWallpaper.so, the Live2D native renderer behind
// JniBridgeJava. It draws nothing: it keeps what the Java side hands it, per renderer type, and
// reads each model's files back through JniBridgeJava.LoadFile when that renderer's surface is
// created, so a missing model file shows. Being told a wallpaper runs only records its type.
// Tests read the state through the static getters and clear it with reset().
package com.pelvitix.live2d.wallpaper.jni;

import android.util.Log;
import android.view.MotionEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Implements(JniBridgeJava.class)
public class ShadowJniBridgeJava {
    private static final List<String> FILE_KEYS = Arrays.asList("Moc", "Textures", "Physics", "Pose", "UserData", "DisplayInfo", "File", "Sound");

    /** A model as loaded: loaded is false when its model3.json or a file it names is missing (listed in missingFiles). */
    public static class Model {
        public String dir, name;
        public boolean loaded;
        public List<String> missingFiles = new ArrayList<>();
    }

    /** What one renderer type (Live2DMgr.PREVIEW, WALLPAPER...) was handed. */
    public static class Renderer {
        public List<Model> models = new ArrayList<>();
        public int surfacesCreated, width, height, framesDrawn;
    }

    private static final Map<Integer, Renderer> renderers = new HashMap<>();
    /** Each touch as {MotionEvent action, x, y}. */
    private static final List<float[]> touches = new ArrayList<>();
    /** nativeOnStart/OnStop/OnPause/OnDestroy in order, as "start", "stop", "pause", "destroy". */
    private static final List<String> lifecycle = new ArrayList<>();
    private static float scale = 1f, positionX, positionY;
    private static int runningType = -1;

    @Implementation protected static void __staticInitializer__() { }

    public static synchronized void reset() {
        renderers.clear();
        touches.clear();
        lifecycle.clear();
        scale = 1f;
        positionX = positionY = 0;
        runningType = -1;
    }

    public static synchronized Renderer getRenderer(int type) { return renderers.get(type); }
    public static synchronized List<float[]> getTouches() { return new ArrayList<>(touches); }
    public static synchronized List<String> getLifecycle() { return new ArrayList<>(lifecycle); }
    /** {scale, x, y} as last set by nativeTransform / the resets. */
    public static synchronized float[] getTransform() { return new float[]{scale, positionX, positionY}; }
    /** The wallpaper type last notified as running (its models are that renderer's), -1 when none. */
    public static synchronized int getRunningType() { return runningType; }

    private static Renderer renderer(int type) {
        return renderers.computeIfAbsent(type, t -> new Renderer());
    }

    private static void loadModels(Renderer renderer, String[] dirs, String[] names) {
        renderer.models = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Model model = new Model();
            model.dir = i < dirs.length ? dirs[i] : "";
            model.name = names[i];
            String json = model.dir + model.name + ".model3.json";
            byte[] bytes = JniBridgeJava.LoadFile(json);
            if (bytes == null) {
                model.missingFiles.add(json);
            } else {
                try {
                    List<String> files = new ArrayList<>();
                    collectFiles(new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getJSONObject("FileReferences"), null, files);
                    for (String file : files) {
                        if (JniBridgeJava.LoadFile(model.dir + file) == null) model.missingFiles.add(model.dir + file);
                    }
                } catch (JSONException e) {
                    model.missingFiles.add(json + " (" + e.getMessage() + ")");
                }
            }
            model.loaded = model.missingFiles.isEmpty();
            if (!model.loaded) Log.e("L2DWallpaper", "model " + model.name + " is missing " + model.missingFiles);
            renderer.models.add(model);
        }
    }

    /** The file names a model3.json's FileReferences gives: moc, textures, physics, pose, motions, sounds, expressions. */
    private static void collectFiles(Object node, String key, List<String> files) throws JSONException {
        if (node instanceof String && FILE_KEYS.contains(key) && !((String) node).isEmpty()) {
            files.add((String) node);
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) collectFiles(((JSONArray) node).get(i), key, files);
        } else if (node instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) node).keys(); it.hasNext(); ) {
                String name = it.next();
                collectFiles(((JSONObject) node).get(name), name, files);
            }
        }
    }

    @Implementation protected static synchronized void nativeResetScale() { scale = 1f; }

    @Implementation protected static synchronized void nativeResetLocation() { positionX = positionY = 0; }

    @Implementation protected static synchronized void nativeResetLocationByXY(int x, int y) {
        positionX = x;
        positionY = y;
    }

    @Implementation protected static synchronized void nativeTransform(float x, float y, float scale) {
        positionX = x;
        positionY = y;
        ShadowJniBridgeJava.scale = scale;
    }

    @Implementation protected static void nativeAddModel(String name, String texture, String psd) { }

    @Implementation protected static void nativeRemoveModel(String name) { }

    @Implementation protected static synchronized void nativeOnTouchesBegan(float x, float y) { touches.add(new float[]{MotionEvent.ACTION_DOWN, x, y}); }

    @Implementation protected static synchronized void nativeOnTouchesMoved(float x, float y) { touches.add(new float[]{MotionEvent.ACTION_MOVE, x, y}); }

    @Implementation protected static synchronized void nativeOnTouchesEnded(float x, float y) { touches.add(new float[]{MotionEvent.ACTION_UP, x, y}); }

    /** Called as (renderer type, model dirs, model names). */
    @Implementation protected static synchronized void nativeOnSurfaceCreated(int type, String[] dirs, String[] names) {
        renderer(type).surfacesCreated++;
        loadModels(renderer(type), dirs, names);
    }

    @Implementation protected static synchronized void nativeOnSurfaceChanged(int width, int height, int type) {
        renderer(type).width = width;
        renderer(type).height = height;
    }

    /** Called with the renderer type. */
    @Implementation protected static synchronized void nativeOnDrawFrame(int type) { renderer(type).framesDrawn++; }

    @Implementation protected static synchronized void nativeOnStart() { lifecycle.add("start"); }

    @Implementation protected static synchronized void nativeOnStop() { lifecycle.add("stop"); }

    @Implementation protected static synchronized void nativeOnPause() { lifecycle.add("pause"); }

    @Implementation protected static synchronized void nativeOnDestroy() { lifecycle.add("destroy"); }

    @Implementation protected static synchronized void notifyWallpaperDestroy() { runningType = -1; }

    @Implementation protected static synchronized void notifyWallpaperRunning(int type, String[] dirs, String[] names) {
        runningType = type;
    }
}
