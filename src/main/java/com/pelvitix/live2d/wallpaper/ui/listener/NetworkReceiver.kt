/*
 * Turns connectivity broadcasts into listener callbacks. It maps each code from
 * HSdkNetUtils.getNetworkType to a wifi, mobile or lost-connection handler. Those handlers share
 * networkAvailable, networkType and wifiCount to decide which callback fires. The listener is
 * attached through setNetworkListener, which returns the receiver so calls can be chained.
 */
package com.pelvitix.live2d.wallpaper.ui.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkNetUtils

class NetworkReceiver : BroadcastReceiver() {

    private var networkListener: NetworkListener? = null

    private var networkAvailable = true


    /**
     * Counts wifi broadcasts while networkType is 1. From 1, the first broadcast only drops it to
     * 0. The second fires onNetworkTypeChanged, resets it to 1 and sets networkType to 2.
     */
    private var wifiCount = 1

    // Last known connection: 0 = none, 1 = mobile, 2 = wifi
    private var networkType = 1

    override fun onReceive(context: Context, intent: Intent) {
        if (3 == HSdkNetUtils.getNetworkType(context)) {
            onWifi()
        } else if (2 == HSdkNetUtils.getNetworkType(context) || 4 == HSdkNetUtils.getNetworkType(
                context
            )
        ) {
            onMobileNetwork()
        } else {
            if (1 == HSdkNetUtils.getNetworkType(context)) {
                onDisconnected()
            } else {
                onNoAvailable()
            }
        }
    }

    fun setNetworkListener(networkListener: NetworkListener): NetworkReceiver {
        this.networkListener = networkListener
        return this
    }

    private fun onWifi() {
        networkAvailable = true
        networkListener?.apply {
            if (networkType == 1) {
                if (wifiCount-- <= 0) {
                    networkListener?.onNetworkTypeChanged()
                    wifiCount = 1
                    networkType = 2
                }
            } else {
                networkListener?.onAvailable()
            }
        }
    }

    private fun onMobileNetwork() {
        networkAvailable = true
        networkType = 1
        networkListener?.onAvailable()
    }

    private fun onDisconnected() {
        networkType = 0
        // networkAvailable starts true and is set false here, so unAvailable fires only on the
        // first loss after a connection.
        if (networkAvailable) {
            networkListener?.unAvailable()
        }
        networkAvailable = false
    }

    private fun onNoAvailable() {
        networkType = 0
        if (networkAvailable) {
            networkListener?.unAvailable()
        }
        networkAvailable = false
    }


    interface NetworkListener {
        fun onAvailable()
        fun unAvailable()
        fun onNetworkTypeChanged()
    }
}
