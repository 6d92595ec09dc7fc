// Stand-in for the TapTap SDK's com.taptap.sdk.TapLoginHelper. No TapTap service here: a sign-in
// completes for a local account of this device (openid made from the device id and the app),
// kept in the stand-in's own SharedPreferences until logout.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

public class TapLoginHelper {
    private static Context appContext;
    private static TapLoginResultCallback loginCallback;

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        loginCallback = callback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        appContext = activity.getApplicationContext();
        String seed = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID) + "/" + appContext.getPackageName();
        prefs().edit().putString("openid", UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "")).apply();
        TapLoginResultCallback callback = loginCallback;
        AccessToken token = new AccessToken(UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onLoginSuccess(token);
            }
        });
    }

    /** The signed-in account, or null when nobody is signed in. */
    public static Profile getCurrentProfile() {
        String openid = appContext == null ? null : prefs().getString("openid", null);
        return openid == null ? null : new Profile(openid);
    }

    public static void logout() {
        if (appContext != null) {
            prefs().edit().remove("openid").apply();
        }
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("taptap_login", Context.MODE_PRIVATE);
    }

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);
        void onLoginCancel();
        void onLoginError(AccountGlobalError globalError);
    }
}
