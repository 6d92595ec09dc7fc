/*
 * Holds the app key, the channel name and per-vendor push credentials. Every constant except
 * MESSAGE_SECRET is internal, so only that one is visible outside this module.
 */
package org.telneza.moegirlview.helper

object PushConstants {

    internal const val APP_KEY = "YOUR_APP_KEY"

    /**
     * Need a channel, using "Official"
     */
    internal const val CHANNEL = "Official"

    /**
     * MEIZU
     */
    internal const val MEI_ZU_ID = "YOUR_MEI_ZU_ID"
    internal const val MEI_ZU_KEY = "YOUR_MEI_ZU_KEY"

    /**
     * MIPUSH
     */
    internal const val MI_ID = "YOUR_MI_ID"
    internal const val MI_KEY = "YOUR_MI_KEY"

    /**
     * OPPO
     */
    internal const val OPPO_KEY = "YOUR_OPPO_KEY"
    internal const val OPPO_SECRET = "YOUR_OPPO_SECRET"

    /**
     * Public, unlike the others, so code outside this module can read it.
     */
    const val MESSAGE_SECRET = "YOUR_MESSAGE_SECRET"
}
