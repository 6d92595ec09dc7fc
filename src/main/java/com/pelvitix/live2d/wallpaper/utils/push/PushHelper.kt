/*
 * Wraps setup of the Umeng push SDK in two steps. preInit only hands the app key, secret and
 * channel to PushAgent and UMConfigure. init repeats that key and channel for the full
 * UMConfigure.init and registers the device with Umeng, where the resulting token or error is only
 * logged. It also installs a click handler that keeps the SDK's default click behaviour, adds
 * logging and sends custom actions to analytics. In the app's main process, init then registers
 * the Xiaomi, Huawei, Oppo and Meizu vendor channels with the ids from PushConstants.
 */
package com.pelvitix.live2d.wallpaper.utils.push

import android.app.Application
import android.content.Context
import android.util.Log

import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage

import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.xiaomi.MiPushRegistar

object PushHelper {
    private const val TAG = "PushHelper"
    /**
     * 预初始化
     */
    fun preInit(context: Context) {
        // The key and secret are given to PushAgent here, ahead of UMConfigure.preInit in the same
        // call.
        PushAgent.setup(context, PushConstants.APP_KEY, PushConstants.MESSAGE_SECRET)
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL)
    }

    /**
     * 初始化SDK
     */
    fun init(context: Context) {
        // Uses the same key and channel as preInit, declares a phone device and adds the message
        // secret.
        UMConfigure.init(context, PushConstants.APP_KEY, PushConstants.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET)
        val mPushAgent = PushAgent.getInstance(context)
        mPushAgent.displayNotificationNumber = 0
        // The result arrives through the callback; neither branch stores the token, so it only
        // shows up in the log.
        mPushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                Log.i(TAG, "注册成功: deviceToken：--> $deviceToken")
            }

            override fun onFailure(errCode: String, errDesc: String) {
                Log.e(TAG, "注册失败:errCode:" + errCode + ", errDesc:" + errDesc)
            }
        })

        /**
         * 自定义通知行为
         */
        mPushAgent.setNotificationClickHandler(object : UmengNotificationClickHandler() {
            // Each of these three overrides calls super first, so the SDK's default launch, URL or
            // activity handling still runs, and only then logs the raw message JSON.
            override fun launchApp(context: Context, msg: UMessage) {
                super.launchApp(context, msg)
                Log.i(TAG, "launchApp: ${msg.raw}")
            }

            override fun openUrl(context: Context, msg: UMessage) {
                super.openUrl(context, msg)
                Log.i(TAG, "openUrl: ${msg.raw}")
            }

            override fun openActivity(context: Context, msg: UMessage) {
                super.openActivity(context, msg)
                Log.i(TAG, "openActivity: ${msg.raw}")
            }

            // Does not call super. It expects the raw JSON to hold a "body" object with a "custom"
            // string. The org.json getters throw JSONException if either is absent.
            override fun dealWithCustomAction(context: Context, msg: UMessage) {
                Log.i(TAG, "dealWithCustomAction: ${msg.raw}")
                val pushBean = msg.raw.getJSONObject("body").getString("custom")
                Log.i(TAG, "pushBean: $pushBean")
                try {
                    // The custom string becomes the "action" property of a "clickNotification"
                    // analytics event. Any exception from tracking is caught and logged.
                    val map = mapOf("action" to pushBean)
                    ThinkingAnalyticsUtil().thinkingTrackEvent("clickNotification", map)
                } catch (e: Exception) {
                    Log.e(TAG, "Exception: $e")
                }
            }
        })
        // Other processes of the app skip vendor registration and get only the Umeng setup above.
        if (UMUtils.isMainProgress(context)) {//主进程
            registerDeviceChannel(context) //设备厂商初始化
        }
    }

    /**
     * 注册设备厂商
     * @param context
     */
    fun registerDeviceChannel(context: Context?) {
        /**
         * 小米通道
         * 参数1：应用上下文
         * 参数2：MI_ID
         * 参数3：MI_KEY
         */
        MiPushRegistar.register(context, PushConstants.MI_ID, PushConstants.MI_KEY)
        //华为通道
        HuaWeiRegister.register(context?.applicationContext as Application)
        /**
         * 参数1：应用上下文
         * 参数2：OPPO_KEY
         * 参数3：OPPO_SECRET
         */
        OppoRegister.register(context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET)
        /**
         * 参数1：应用上下文
         * 参数2：MEI_ZU_ID
         * 参数3：MEI_ZU_KEY
         */
        MeizuRegister.register(context, PushConstants.MEI_ZU_ID, PushConstants.MEI_ZU_KEY)
    }

}
