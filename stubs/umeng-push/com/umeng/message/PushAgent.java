// Stand-in for Umeng push's com.umeng.message.PushAgent. No push service here: register answers
// with a device token made on this machine, kept in the stand-in's own SharedPreferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
    // Umeng's common SDK (UMConfigure) takes a PushAgent that declares this field as push SDK 6.2.0 or later.
    private static boolean isZyb;
    private static PushAgent instance;
    private Context context;
    private int displayNotificationNumber = 1;
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        // One process has one application; tests make a new one each time.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public static void setup(Context context, String appKey, String messageSecret) {
        getInstance(context);
    }

    public int getDisplayNotificationNumber() {
        return displayNotificationNumber;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void register(UPushRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        if (!prefs.contains("device_token")) {
            prefs.edit().putString("device_token", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        String token = prefs.getString("device_token", null);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
    }

    /** The handler a tapped notification's message goes to (handleMessage). */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }
}
