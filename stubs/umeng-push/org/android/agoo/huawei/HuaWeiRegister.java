// Stand-in for Umeng push's Huawei channel registrar: that push service is not on this machine.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("HuaWeiRegister", "Huawei push channel not available");
    }
}
