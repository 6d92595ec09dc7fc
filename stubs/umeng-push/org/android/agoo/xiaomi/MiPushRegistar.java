// Stand-in for Umeng push's Xiaomi channel registrar: that push service is not on this machine.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "Xiaomi push channel not available");
    }
}
