/*
 * Connects Java to the native library L2DWallpaper: a static block loads it, and the native
 * methods declared here are bound to its exports. The static Java helpers read files into byte
 * arrays, from the cache directory or from assets, and send audio text on the default EventBus or
 * as a broadcast. State lives in static fields, so SetContext must run before LoadFile,
 * LoadFileInAssets or sendAudioInfoByBroadcast, since each of them dereferences the context.
 */
package com.pelvitix.live2d.wallpaper.jni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

public class JniBridgeJava {
	
	/**
	 * Null until SetContext runs; any helper that uses it before then throws NullPointerException.
	 */
	private static Context _context;

	private static Activity _activityInstance;
	public static void SetContext(Context ctx){
		_context = ctx;		
	}
	public static void SetActivityInstance(Activity activity){
		_activityInstance = activity;
	}

	private static final String LIBRARY_NAME = "L2DWallpaper";
	static {
		// Runs once, on first use of the class, so every native method is bound before it can be
		// called; if the library is not found, an UnsatisfiedLinkError is thrown.
		System.loadLibrary(LIBRARY_NAME);
	}

	public static native void nativeResetScale();
	public static native void nativeResetLocation();
	public static native void nativeResetLocationByXY(int x, int y);
	public static native void nativeTransform(float x, float y, float scale);
	// Models maintenance:
	public static native void nativeAddModel(String name, String texture, String psd);
	public static native void nativeRemoveModel(String name);
	@SuppressWarnings("unused")
	public static native void nativeOnTouchesBegan(float positionX, float positionY);
	@SuppressWarnings("unused")
	public static native void nativeOnTouchesMoved(float positionX, float positionY);
	public static native void nativeOnTouchesEnded(float positionX, float positionY);

	public static native void nativeOnSurfaceCreated(int renderType, String modelDirs[], String model3Jsons[]);
	public static native void nativeOnSurfaceChanged(int width, int height, int renderType);
	public static native void nativeOnDrawFrame(int renderType);
	public static native void nativeOnStart();
	public static native void nativeOnStop();
	public static native void nativeOnPause();
	public static native void nativeOnDestroy();

	public static native void notifyWallpaperDestroy();
	public static native void notifyWallpaperRunning(int wallpaperType, String modelDirs[], String model3Jsons[]);

	/**
	 * Only writes an error-level log line and touches no activity.
	 */
	public static void MoveTaskToBack() {
		Log.e("JNIBrifgase", "MoveTaskToBack");
	}

	// Reads a file from the app cache directory; returns null if it is missing or unreadable.
	public static byte[] LoadFile(String filename){
		File cacheDirFile = _context.getCacheDir();
		byte[] buffer = null;
		FileInputStream inputStream = null;

		try {
			File target = new File(cacheDirFile, filename);
			// A missing path or a directory returns null without opening a stream.
			if ((target.exists() == false) || (target.isFile() == false)) {
				return null;
			}

			inputStream = new FileInputStream(target);
			// The buffer is sized by available() and filled by a single read call.
			int size = inputStream.available();
			buffer = new byte[size];
			inputStream.read(buffer, 0, size);
			Log.d(LIBRARY_NAME, "LoadFile = "+ filename);
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException gives the caller null, the same result as a missing file.
			buffer = null;
		} finally {
			// The stream is null if opening failed; otherwise it is closed whether or not the read
			// succeeded.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
		}
		return buffer;
	}

	public static byte[] LoadFileInAssets(String filename){
		byte[] buffer = null;
		InputStream inputStream = null;
		try {
			// The name is relative to the assets root; a missing asset throws IOException, which
			// returns null.
			inputStream = _context.getAssets().open(filename);
			int size = inputStream.available();
			buffer = new byte[size];
			inputStream.read(buffer, 0, size);
			Log.d(LIBRARY_NAME, "LoadFile = "+ filename);
		} catch (IOException e) {
			e.printStackTrace();
			buffer = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
		}
		return buffer;
	}

	public static void sendAudioInfo(String text) {
		Log.i("PlaySound", text);
		// Posts the bare string as the event, so subscribers on the default bus receive it by the
		// type String.
		EventBus.getDefault().post(text);
	}

	public static void sendAudioInfoByBroadcast(String info) {
		Log.i("PlaySound", "BroadCast: " + info);
		Intent intent = new Intent();
		// Sends an implicit broadcast with the action "action"; receivers read the text from the
		// extra "broadcast_play_audio".
		intent.setAction("action");
		intent.putExtra("broadcast_play_audio",info);
		_context.sendBroadcast(intent);
	}
}
