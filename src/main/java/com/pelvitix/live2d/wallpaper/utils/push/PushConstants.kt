/*
 * Holds the Umeng app key, message secret and channel name, plus the app id and key pairs that
 * PushHelper passes to the Xiaomi, Oppo and Meizu push channels.
 */
package com.pelvitix.live2d.wallpaper.utils.push

/**
 * Des:推送SDK
 */
object PushConstants {

    // 友盟
    const val APP_KEY = "YOUR_UMENG_APP_KEY"
    const val MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"
    /**
     * Passed unchanged to both UMConfigure.preInit and UMConfigure.init.
     */
    const val CHANNEL = "legacy"//渠道名

    //小米推送
    const val MI_ID = "YOUR_MI_APP_ID"
    const val MI_KEY = "YOUR_MI_APP_KEY"

    //Oppo
    const val OPPO_KEY = "YOUR_OPPO_APP_KEY"
    const val OPPO_SECRET = "YOUR_OPPO_APP_SECRET"

    //魅族
    const val MEI_ZU_ID = "YOUR_MEIZU_APP_ID"
    const val MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY"

}
