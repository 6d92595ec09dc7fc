/*
 * Loads full-screen video ads through the ad SDK and holds one loaded ad until it is shown. loadAd
 * builds an ad slot and hands it to a single, lazily created AdLoadListener. That listener keeps
 * the first ad it is given and attaches interaction and download listeners to it. showAd plays the
 * held ad on the activity and clears it. When the ad appears, AdLifeListener calls loadAd again,
 * so each show starts loading the next ad. Download progress is only logged.
 */
package com.pelvitix.live2d.wallpaper.flutter

import android.app.Activity
import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.pelvitix.live2d.wallpaper.advertise.AdvertiseManager
import java.lang.ref.WeakReference

class SimpleAdvertisementManager(private val activity: FlutterHomeActivity) {

    /**
     * Created on first use, so no loader exists until loadAd or showAd is first called.
     */
    private val adNative : TTAdNative by lazy {
        AdvertiseManager.shared.ttManager.createAdNative(activity)
    }

    /**
     * One listener instance serves every load, so the ad it holds outlives a single request and
     * later loads report into the same slot.
     */
    private val loadListener:AdLoadListener by lazy {
        AdLoadListener(activity)
    }

    fun loadAd() {
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID")
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        // Results arrive later, asynchronously, through the listener callbacks below.
        adNative.loadFullScreenVideoAd(adSlot, loadListener)
    }

    inner class AdLoadListener(private val mActivity: Activity): TTAdNative.FullScreenVideoAdListener {
        private var screenVideoAd: TTFullScreenVideoAd? = null

        /**
         * A failed load only shows the SDK message as a short toast; nothing retries the load.
         */
        override fun onError(code: Int, message: String) {
            ToastUtils.showShort(message)
        }

        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
            handleAd(ad)
        }

        /**
         * Both the loaded and the cached callback go through handleAd, and whichever arrives first
         * stores the ad, so the second call for the same ad is ignored.
         */
        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
            handleAd(ad)
        }

        override fun onFullScreenVideoCached() {}

        // Keeps only the first ad until it has been shown
        private fun handleAd(ad: TTFullScreenVideoAd?) {
            if (screenVideoAd != null) {
                return
            }
            screenVideoAd = ad
            screenVideoAd?.setFullScreenVideoAdInteractionListener(AdLifeListener(mActivity))
            screenVideoAd?.setDownloadListener(DownloadStatusListener())
        }

        /**
         * Does nothing when no ad is held; clearing the field after showing lets handleAd accept
         * the next ad that loads.
         */
        fun showAd(ritScenes: TTAdConstant.RitScenes, scenes: String) {
            screenVideoAd?.let {
                it.showFullScreenVideoAd(mActivity, ritScenes, scenes)
                screenVideoAd = null
            }
        }
    }

    inner class AdLifeListener(context: Context) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private val mContextRef = WeakReference(context)
        /**
         * Reloading as soon as the ad appears means the next ad is fetched while this one plays.
         */
        override fun onAdShow() {
            loadAd()
        }

        override fun onAdVideoBarClick() {
        }

        override fun onAdClose() {
        }

        override fun onVideoComplete() {
        }

        override fun onSkippedVideo() {
        }
    }

    /**
     * Logs each download state under the tag "DML"; the idle state is ignored.
     */
    private class DownloadStatusListener : TTAppDownloadListener {
        override fun onIdle() {
        }

        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            Log.d("DML", "onDownloadActive==totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName")
        }

        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            Log.d("DML", "onDownloadPaused===totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName")
        }

        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            Log.d("DML", "onDownloadFailed==totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName")
        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
            Log.d("DML", "onDownloadFinished==totalBytes=$totalBytes,fileName=$fileName,appName=$appName")
        }

        override fun onInstalled(fileName: String, appName: String) {
            Log.d("DML", "onInstalled==,fileName=$fileName,appName=$appName")
        }
    }

    /**
     * Has no effect if no ad has loaded yet or the last one was already shown.
     */
    fun showAd() {
        loadListener.showAd(TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test")
    }
}
