// Stand-in for the TapAd SDK's com.tapsdk.tapad.TapAdNative. There is no ad to show: every load
// ends in the listener's onError, posted on the main thread.
package com.tapsdk.tapad;

import android.os.Handler;
import android.os.Looper;

public class TapAdNative {
    public void loadSplashAd(AdRequest request, SplashAdListener listener) {
        boolean init = TapAdSdk.config != null;
        int code = init ? 1001 : -1;
        String message = (init ? "no ad to show" : "sdk not initialised") + " for space id " + request.spaceId;
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(code, message));
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onSplashAdLoad(TapSplashAd splashAd);
    }
}
