// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd. The stand-in
// never loads one; the type is here for the app's listeners.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);
    void setDownloadListener(TTAppDownloadListener listener);
    void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }
}
