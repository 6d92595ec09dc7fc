// Stand-in for the TapAd SDK's com.tapsdk.tapad.TapSplashAd. The stand-in never loads one; the
// type is here for the app's listeners.
package com.tapsdk.tapad;

import android.app.Activity;

public interface TapSplashAd {
    void setSplashInteractionListener(AdInteractionListener listener);
    void show(Activity activity);
    void dispose();
    void destroyView();

    interface AdInteractionListener {
        void onAdSkip();
        void onAdTimeOver();
        void onAdClick();
    }
}
