/*
 * Tells whether the QQ, WeChat or Weibo client is installed by asking the package manager for its
 * package; a missing package throws NameNotFoundException, which yields false.
 */
package com.pelvitix.live2d.wallpaper.utils

import android.content.Context
import android.content.pm.PackageManager

object Utils {

    fun isQQInstalled(context: Context) = isInstalled(context, "com.tencent.mobileqq")

    fun isWeChatInstalled(context: Context) = isInstalled(context, "com.tencent.mm")

    fun isWeiboInstalled(context: Context) = isInstalled(context, "com.sina.weibo")

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
