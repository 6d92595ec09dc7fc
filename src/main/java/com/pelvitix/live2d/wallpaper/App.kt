/*
 * Prepares process-wide state when the app starts and keeps track of network connectivity.
 * onCreate stores the application as a shared context and passes it to the Live2D, download and
 * asset managers. It then registers this object on the default EventBus and installs a broadcast
 * receiver. Each receiver callback records the latest state in networkType and posts a matching
 * Message for other subscribers. onTerminate removes both the EventBus and the receiver
 * registration.
 */
package com.pelvitix.live2d.wallpaper

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.util.Log
import com.pelvitix.live2d.wallpaper.data.model.Message
import com.pelvitix.live2d.wallpaper.data.network.DownloadManager
import com.pelvitix.live2d.wallpaper.manager.AssetsMgr
import com.pelvitix.live2d.wallpaper.manager.Live2DMgr
import com.pelvitix.live2d.wallpaper.ui.listener.NetworkReceiver
import com.pelvitix.live2d.wallpaper.utils.CHANNEL
import com.umeng.commonsdk.UMConfigure
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class App : Application() {

    companion object {
        var mContext: Context? = null
        private var networkReceiver: NetworkReceiver? = null
        /**
         * Starts as unavailable and changes only when one of the receiver callbacks below runs.
         */
        var networkType = Message.NETWORK_UNAVAILABLE
    }

    override fun onCreate() {
        super.onCreate()
        // Must be assigned before the manager init calls below, because they read it with !!.
        mContext = this
        Live2DMgr.setContext(mContext!!)
        DownloadManager.init(mContext!!)
        AssetsMgr.init(mContext!!)
        EventBus.getDefault().register(this)
        registerNetwork()
        // Replaces the shared CHANNEL value on every start, and the log line after it reports the
        // value now in effect.
        CHANNEL = "taptap"
        Log.d("App", "当前渠道： $CHANNEL")
        //友盟
        UMConfigure.setLogEnabled(true)
    }

    override fun onTerminate() {
        super.onTerminate()
        EventBus.getDefault().unregister(this)
        unregisterReceiver(networkReceiver)
    }

    private fun registerNetwork() {
        // The receiver is held in the companion, so this check stops a second call from
        // registering another receiver.
        if (networkReceiver == null) {
            val filter = IntentFilter().apply {
                addAction("android.net.conn.CONNECTIVITY_CHANGE")
                addAction("android.net.wifi.WIFI_STATE_CHANGED")
                addAction("android.net.wifi.STATE_CHANGE")
            }
            networkReceiver = NetworkReceiver().setNetworkListener(object : NetworkReceiver.NetworkListener {
                override fun onAvailable() {
                    sendMessage(Message(type = Message.NETWORK_AVAILABLE))
                    networkType = Message.NETWORK_AVAILABLE
                }

                override fun onNetworkTypeChanged() {
                    networkType = Message.NETWORK_TYPE_CHANGED
                    sendMessage(Message(type = Message.NETWORK_TYPE_CHANGED))
                }

                override fun unAvailable() {
                    networkType = Message.NETWORK_UNAVAILABLE
                    sendMessage(Message(type = Message.NETWORK_UNAVAILABLE))
                }
            })
            registerReceiver(networkReceiver, filter)
        }
    }


    fun sendMessage(msg: Message) {
        EventBus.getDefault().post(msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(msg: Message) {
    }
}
