// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.CSJSplashAd. The stand-in never
// loads one; the type is here for the app's listeners.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public interface CSJSplashAd {
    View getSplashView();
    void showSplashView(ViewGroup container);
    int getInteractionType();
    void setSplashAdListener(SplashAdListener listener);
    void setDownloadListener(TTAppDownloadListener listener);
    void setSplashClickEyeListener(SplashClickEyeListener listener);
    void showSplashClickEyeView(ViewGroup container);
    int[] getSplashClickEyeSizeToDp();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);
        void onSplashClickEyeClick();
        void onSplashClickEyeClose();
    }
}
