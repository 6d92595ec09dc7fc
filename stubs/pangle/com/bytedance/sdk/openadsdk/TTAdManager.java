// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** The stand-in shows no ads, so it asks for no permissions. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
