/*
 * Reads the active network from ConnectivityManager and maps it to one code. The checks run in
 * order: a missing context or service, then no connected network, then the transport type.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * Network type codes: 0 = unknown, 1 = disconnected, 2 = mobile, 3 = wifi, 4 = mobile 4G.
 */
object HSdkNetUtils {

    @JvmStatic
    fun getNetworkType(context: Context?): Int {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return 0
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return 1
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> 3
            // Only the LTE subtype counts as 4G; every other mobile subtype, 5G included, gives 2.
            ConnectivityManager.TYPE_MOBILE -> if (info.subtype == TelephonyManager.NETWORK_TYPE_LTE) 4 else 2
            else -> 0
        }
    }
}
