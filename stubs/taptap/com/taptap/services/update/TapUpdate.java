// Stand-in for the TapTap SDK's com.taptap.services.update.TapUpdate. There is no store to ask,
// so no update is ever found and the caller's cancel callback runs, posted on the main thread.
package com.taptap.services.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TapUpdate {
    public static void updateGame(Context context, TapUpdateCallback callback) {
        Log.i("TapUpdate", "no update for " + context.getPackageName());
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onCancel);
        }
    }

    public interface TapUpdateCallback {
        void onCancel();
    }
}
