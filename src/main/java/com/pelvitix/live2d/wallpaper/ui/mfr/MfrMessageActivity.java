/*
 * Opens the app from a tapped push notification. The base class passes the message intent to
 * onMessage. onMessage reads the intent's "body" extra, starts FlashActivity with that text under
 * "uPushData", and then closes this activity.
 */
package com.pelvitix.live2d.wallpaper.ui.mfr;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelvitix.live2d.wallpaper.R;
import com.pelvitix.live2d.wallpaper.ui.activity.flash.FlashActivity;
import com.umeng.message.UmengNotifyClickActivity;

public class MfrMessageActivity extends UmengNotifyClickActivity {

    private static final String TAG = "MfrMessageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfr_message_layout);
        Log.d(TAG, "onCreate: ");
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            Log.d(TAG, "bundle: " + bundle);
        }
        // If the extra is missing, body is null and is passed on to FlashActivity as null.
        String body = intent.getStringExtra("body");
        Log.d(TAG, "body: " + body);
        try {
            // The start and finish are posted to the UI thread. NEW_TASK lets the start run from
            // this context, and CLEAR_TOP removes the activities above an existing FlashActivity
            // instead of stacking another one on top.
            runOnUiThread(()->{
                Log.d(TAG, "body: " + body);
                Intent startIntent = new Intent(MfrMessageActivity.this, FlashActivity.class);
                startIntent.putExtra("uPushData", body);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startIntent);
                finish();
            });
        }catch (Exception e){
            // If posting fails, FlashActivity is started without the payload, so the app still
            // opens.
            runOnUiThread(()->{
                Intent startIntent = new Intent(MfrMessageActivity.this, FlashActivity.class);
                startActivity(startIntent);
                finish();
            });
            Log.e(TAG, e.getMessage());
        }
    }
}
