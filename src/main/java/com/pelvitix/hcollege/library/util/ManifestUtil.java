package com.pelvitix.hcollege.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the share keys from the application's meta-data in the manifest.
 */
public class ManifestUtil {

    public static final String SINA_WEIBO_KEY = "sina_weibo_key";

    /**
     * The Weibo app key: meta-data sina_weibo_key, or else the app's string of that name.
     */
    public static String getSinaWeiboKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(SINA_WEIBO_KEY) != null) {
                return String.valueOf(metaData.get(SINA_WEIBO_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context.getString(context.getResources()
                .getIdentifier(SINA_WEIBO_KEY, "string", context.getPackageName()));
    }
}
