// Stand-in for Umeng push's com.umeng.message.UmengNotificationClickHandler: handleMessage runs
// the action a tapped notification's message names (after_open); each action can be overridden.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage msg) {
        switch (msg.after_open) {
            case "go_url":
                openUrl(context, msg);
                break;
            case "go_activity":
                openActivity(context, msg);
                break;
            case "go_custom":
                dealWithCustomAction(context, msg);
                break;
            default:
                launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openUrl(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openActivity(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.activity)) {
            context.startActivity(new Intent().setClassName(context, msg.activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
