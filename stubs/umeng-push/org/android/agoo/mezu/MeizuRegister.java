// Stand-in for Umeng push's Meizu channel registrar: that push service is not on this machine.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "Meizu push channel not available");
    }
}
