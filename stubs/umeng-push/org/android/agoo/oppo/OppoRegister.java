// Stand-in for Umeng push's OPPO channel registrar: that push service is not on this machine.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("OppoRegister", "OPPO push channel not available");
    }
}
