// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdNative. There is no ad to
// show: every load ends in its listener's error callback, posted on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private static void fail(AdSlot slot, NativeExpressAdListener onError) {
        boolean init = TTAdSdk.isInitSuccess();
        String message = (init ? "no ad to show" : "sdk not initialised") + " for code id " + slot.codeId;
        new Handler(Looper.getMainLooper()).post(() -> onError.onError(init ? 20001 : 4000, message));
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        fail(adSlot, listener::onError);
    }

    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        fail(adSlot, (code, message) -> listener.onSplashLoadFail(new CSJAdError(code, message)));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        fail(adSlot, listener::onError);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
