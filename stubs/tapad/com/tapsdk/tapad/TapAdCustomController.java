// Stand-in for the TapAd SDK's com.tapsdk.tapad.TapAdCustomController: the app overrides what the
// SDK may read about the device.
package com.tapsdk.tapad;

public abstract class TapAdCustomController {
    public String getDevImei() {
        return "";
    }
}
