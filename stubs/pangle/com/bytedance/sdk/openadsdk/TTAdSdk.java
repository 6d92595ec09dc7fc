// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk. There is no ad
// service here: init only records the config, so later loads can tell an initialised SDK apart.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.i("TTAdSdk", "init appId=" + adConfig.appId);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    static boolean isInitSuccess() {
        return config != null;
    }
}
