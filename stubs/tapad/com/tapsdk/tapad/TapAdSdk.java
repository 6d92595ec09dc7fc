// Stand-in for the TapAd SDK's com.tapsdk.tapad.TapAdSdk. There is no ad service here: init only
// records the config, so later loads can tell an initialised SDK apart.
package com.tapsdk.tapad;

import android.content.Context;
import android.util.Log;

public class TapAdSdk {
    static TapAdConfig config;

    public static void init(Context context, TapAdConfig tapAdConfig) {
        config = tapAdConfig;
        Log.i("TapAdSdk", "init mediaId=" + tapAdConfig.mediaId + " channel=" + tapAdConfig.gameChannel);
    }
}
