/*
 * Shows launch (splash) and feed ads through the CSJ and TapTap ad SDKs, and moves the splash
 * activity on to FlutterHomeActivity when an ad closes, fails or is skipped. One instance is
 * shared through `shared`. `register` initialises the CSJ SDK, and `loadSplashAd` then draws a CSJ
 * splash ad into `splashContainer`, which the caller must set first. Its nested listeners check
 * the SplashCardManager and SplashClickEyeManager singletons to decide whether to leave the screen
 * or stay for a card or click-eye animation. The TapTap path needs `initTapTapAdn` to run before
 * `showTaptapSplashAd`, and feed ads need `startLoadNativeAd` before `loadFeedListAd`.
 */
package com.pelvitix.live2d.wallpaper.advertise

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.flutter.FlutterHomeActivity
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.pelvitix.live2d.wallpaper.utils.UUIDUtils
import com.tapsdk.tapad.AdRequest
import com.tapsdk.tapad.TapAdConfig
import com.tapsdk.tapad.TapAdCustomController
import com.tapsdk.tapad.TapAdManager
import com.tapsdk.tapad.TapAdNative
import com.tapsdk.tapad.TapAdSdk
import com.tapsdk.tapad.TapSplashAd
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

/**
 * 广告管理器
 */
class AdvertiseManager {

    /**
     * Set only by initTapTapAdn, and read by showTaptapSplashAd; reading it before initTapTapAdn
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    companion object {
        /**
         * Kotlin's default `lazy` is synchronized, so every caller on any thread gets the same
         * instance, built on first access.
         */
        val shared: AdvertiseManager by lazy { AdvertiseManager() }

        const val appId = "YOUR_CSJ_APP_ID"
        const val openingId = "888175810"            //开屏基础广告位
        const val fullscreenVideoId = "952284262"    //全屏视频广告位
        const val nativeFlowId = "951992934"         //信息流广告位代码
        const val lingYeAppKey = "YOUR_LINGYE_APP_KEY"
        const val lingYeOpeningId = "afc4b31bc883c299"
    }

    private val loadAdTimeOut: Int = 3000 //开屏广告超时时间

    /**
     * Evaluated on first access and then kept; both the feed loader and the splash loader in this
     * class are created from it.
     */
    val ttManager: TTAdManager by lazy { TTAdSdk.getAdManager() }

    /**
     * Null until startLoadNativeAd runs; until then loadFeedListAd skips the request through the
     * safe call, and its listener is never invoked.
     */
    private var nativeAd: TTAdNative? = null           //信息流广告
    /**
     * Set by the caller before a CSJ splash ad renders; the splash view is shown inside it, and
     * every exit to the home screen empties it.
     */
    var splashContainer: FrameLayout? = null           //开屏容器

    private var splashNativeAd: TTAdNative? = null             //开屏广告
    /**
     * Height in dp kept free at the bottom of the screen when isHalfSize is true; it is taken off
     * both the dp and the pixel size of the ad slot.
     */
    private var bottomLogoHeight = 103f                 //底部布局高
    /**
     * Private and only read in this class, so the splash ad is always sized to leave the bottom
     * strip.
     */
    private var isHalfSize: Boolean = true
    //穿山甲splashAd
    private var splashAd: CSJSplashAd? = null

    /**
     * Passed by value into SplashAdListener and SplashClickEyeListener when they are built, so a
     * later change would not reach listeners that already exist.
     */
    private var isSplashClickEye: Boolean = false

    /**
     * Holds the click-eye listener for the latest rendered splash ad; each render replaces it.
     */
    private var splashClickEyeListener: CSJSplashAd.SplashClickEyeListener? = null

    //请求权限标记，存为全局
    fun register(context: Context) {
        // 对应 CSJ 的初始化
        TTAdSdk.init(context, buildConfig(context))
        // Once the flag is true, later calls only initialise the SDK and skip the permission
        // request.
        if (!MyPreferenceUtil.PERMISSION_REQUESTED) {
            ttManager.requestPermissionIfNecessary(context)
            MyPreferenceUtil.PERMISSION_REQUESTED = true
        }
    }

    private fun buildConfig(context: Context): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(appId)
            .appName(context.getString(R.string.app_name))
            .titleBarTheme(1)
            .allowShowNotify(true)
            .debug(true)
            .directDownloadNetworkType(4)
            .supportMultiProcess(false)
            .build()
    }

    /**
     * Must run before loadFeedListAd; the loader is bound to this activity.
     */
    fun startLoadNativeAd(activity: Activity) {
        nativeAd = ttManager.createAdNative(activity)
    }

    /**
     * Width and height are the dp size each express feed ad is laid out at; up to three ads are
     * asked for in one request, all delivered to the given listener.
     */
    fun loadFeedListAd(width: Float, height: Float,listener: TTAdNative.NativeExpressAdListener) {
         val adSlot = AdSlot.Builder()
                    .setCodeId(nativeFlowId)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdCount(3)
                    .build()
         nativeAd?.loadNativeExpressAd(adSlot, listener)
    }

    /**
     * 穿山甲广告
     */
    fun loadSplashAd(activity: Activity) {
        // A new loader is made on every call, bound to the calling activity.
        splashNativeAd = ttManager.createAdNative(activity)
        val dm = DisplayMetrics()
        //读取屏幕像素
        activity.windowManager.defaultDisplay.getRealMetrics(dm)
        //屏幕宽，单位dp
        val screenWidth = UIUtils.getScreenWidthDp(activity)
        val screenWidthPX = UIUtils.getScreenWidthInPx(activity)
        var screenHeightPX = UIUtils.getScreenHeight(activity) //考虑到状态栏和虚拟按键
        val screenHeightDP = UIUtils.px2dip(activity, screenHeightPX.toFloat())
        var expressViewHeight: Float = screenHeightDP.toFloat()
        // Worked example: a screen 800 dp tall gives an express height of 800 - 103 = 697 dp, and
        // the pixel height drops by dp2px(103) for that device.
        if (isHalfSize) {
            expressViewHeight -= bottomLogoHeight
            screenHeightPX -= UIUtils.dp2px(activity, bottomLogoHeight)
        }

        val adSlot = AdSlot.Builder()
            .setCodeId(openingId)
            .setExpressViewAcceptedSize(screenWidth, expressViewHeight) /*模板广告需要设置期望个性化模板广告的大小,单位dp,开屏广告进行一比一效果展示*/
            .setImageAcceptedSize(screenWidthPX, screenHeightPX)
            .build()

        // Built before loading, so it captures the current isSplashClickEye value and holds the
        // activity only weakly.
        val adListener = SplashAdListener(activity, isSplashClickEye)
        splashNativeAd?.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            // Does nothing here: the ad is shown only once rendering succeeds.
            override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
            }

            // A failed load goes through goToMainActivity, so the card and click-eye checks can
            // still keep the user on this screen.
            override fun onSplashLoadFail(csjAdError: CSJAdError) {
                //开屏广告加载失败时执行
                goToMainActivity(activity)
            }

            // The order matters: the ad is stored, shown in splashContainer and given its
            // listeners before the card manager and click-eye data receive its view.
            override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                //开屏广告渲染成功的回调
                splashAd = csjSplashAd
                //获取SplashView并将其展示
                csjSplashAd.showSplashView(splashContainer)
                //设置SplashView的交互监听器
                csjSplashAd.setSplashAdListener(adListener)
                //要在**SDK渲染成功**的回调中设置下载监听器，4 为下载类广告
                if (csjSplashAd.interactionType == 4) {
                    csjSplashAd.setDownloadListener(SplashDownloadListener())
                }

                //卡片开屏cjs渲染成功回调
                SplashCardManager.getInstance()
                    .init(activity, csjSplashAd, csjSplashAd.splashView, object :
                        SplashCardManager.Callback {
                        override fun onStart() {}
                        // The card close path opens the home screen directly and does not run the
                        // card or click-eye checks of goToMainActivity.
                        override fun onClose() {
                            val intent = Intent(activity, FlutterHomeActivity::class.java)
                            activity.startActivity(intent)
                            splashContainer?.removeAllViews()
                            activity.finish()
                        }
                    })

                //点睛代码
                //需要提前手动强制获取view，获取完成后需要替换对应的view,否则功能可能不正常
                val splashView: View = csjSplashAd.splashView
                // Passes the view fetched above, so the click-eye listener and
                // SplashClickEyeManager both work with the same view instance.
                initSplashClickEyeData(activity, csjSplashAd, splashView) //开屏点睛数据

            }

            // The error message is only printed to standard output; the user is then moved on the
            // same way as on a load failure.
            override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
                //开屏广告渲染失败时的回调
                val msg = csjAdError.msg
                print(msg)
                goToMainActivity(activity)
            }
        }, loadAdTimeOut)

    }

    //跳转到主界面
    private fun goToMainActivity(activity: Activity) {
        //卡片开屏，如果用户设置了后台展示，就不走后续流程
        if (SplashCardManager.getInstance().canShowInnerActivityCard()) {
            // While the card manager can show the card inside the app, the splash activity stays
            // open and nothing else happens.
            return
        }
        //点睛，当前是否是支持点睛的开屏，如果不是主动清理本地数据
        val supportSplashClickEye = SplashClickEyeManager.getInstance().isSupportSplashClickEye()
        // In click-eye mode the screen stays when the ad supports click-eye; otherwise the stored
        // click-eye data is cleared before leaving.
        if (isSplashClickEye) {
            //如果是，就不走后续流程了
            if (supportSplashClickEye) {
                return
            }
            //如果不是，主动清理下本地数据
            //例如用户点击了跳过或者倒计时结束，当前是不支持点睛开屏的，需要重置下SplashClickEyeManager数据
            SplashClickEyeManager.getInstance().clearCSJSplashStaticData()
        }
        // Leaving means starting the home screen, emptying the splash container and finishing the
        // splash activity, in that order.
        val mIntent = Intent(activity, FlutterHomeActivity::class.java)
        activity.startActivity(mIntent)
        splashContainer?.removeAllViews()
        activity.finish()
    }

    /**
     * 全屏点睛开屏初始化数据
     * - Native开屏广告，获取开屏View，传递对应view给点睛
     */
    private fun initSplashClickEyeData(
        activity: Activity,
        csjSplashAd: CSJSplashAd,
        splashView: View
    ) {
        // The listener keeps the container and splash view so it can later animate the view into
        // the container.
        splashClickEyeListener = SplashClickEyeListener(
            activity,
            csjSplashAd,
            splashContainer,
            splashView,
            isSplashClickEye
        )
        // The `!!` cannot fail here, because the field was assigned just above.
        csjSplashAd.setSplashClickEyeListener(splashClickEyeListener!!)
        //【required】set data
        SplashClickEyeManager.getInstance()
            .setCSJSplashInfo(csjSplashAd, splashView, activity.window.decorView)
    }

    /**
     * TapTap 广告初始化
     */
    fun initTapTapAdn(context: Context) {
        // Kept for showTaptapSplashAd, which reads the window manager from this context.
        this.context = context
        TapAdSdk.init(
            context, TapAdConfig.Builder()
                .withMediaId(0L)
                .withMediaName("傲娇壁纸")
                .withMediaKey("YOUR_TAPTAP_MEDIA_KEY")
                .withMediaVersion("1")
                .withTapClientId("YOUR_TAPTAP_CLIENT_ID")
                .withGameChannel("taptap")
                .shakeEnabled(false)
                .enableDebug(true)
                .withCustomController(object : TapAdCustomController() {
                    // Supplies the device id from UUIDUtils and falls back to an empty string when
                    // that returns null.
                    override fun getDevImei(): String {
                        return UUIDUtils.UniqueIDUtils.getUniqueID(context) ?: ""
                    }
                })
                .build()
        )
    }

    private fun getScreenWidth(context: Context): Int {
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    /**
     * TapTap 开屏广告
     */
    fun showTaptapSplashAd(activity: Activity) {
        // A new TapTap loader is made on every call, bound to the given activity.
        val tapAdNative = TapAdManager.get().createAdNative(activity)
        // getMetrics on the stored context can report a smaller area than getRealMetrics, which
        // loadSplashAd uses, because system decoration may be left out.
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
        val widthPixels = dm.widthPixels
        val heightPixels = dm.heightPixels
        // The TapTap request is sized in raw pixels from the metrics above, while the CSJ slot is
        // sized in dp.
        val adRequest = AdRequest.Builder()
            .withSpaceId(1038041)
            .withExpressViewAcceptedSize(widthPixels, heightPixels)
            .build()
        tapAdNative.loadSplashAd(adRequest, object : TapAdNative.SplashAdListener {
            // On error there is no ad to dispose, so the activity only logs, starts the home
            // screen and finishes.
            override fun onError(code: Int, message: String?) {
                Log.e("taptap", "message:$message")
                activity.startActivity(Intent(activity, FlutterHomeActivity::class.java))
                activity.finish()
            }

            override fun onSplashAdLoad(splashAd: TapSplashAd?) {
                Log.e("taptap", "splashAd:$splashAd")
                if (splashAd != null) {
                    splashAd.setSplashInteractionListener(object : TapSplashAd.AdInteractionListener {
                        override fun onAdSkip() {
                            Log.e("taptap", "onAdSkip")
                            // On skip and timeout, the ad is disposed and its view destroyed
                            // before the home screen opens and the splash screen closes. A click
                            // only opens the home screen.
                            splashAd.dispose()
                            splashAd.destroyView()
                            activity.startActivity(Intent(activity, FlutterHomeActivity::class.java))
                            activity.finish()
                        }

                        // A time-over is handled exactly like a skip.
                        override fun onAdTimeOver() {
                            splashAd.dispose()
                            splashAd.destroyView()
                            activity.startActivity(Intent(activity, FlutterHomeActivity::class.java))
                            activity.finish()
                        }

                        // A click starts the home screen but does not finish this activity, so the
                        // splash activity stays underneath it.
                        override fun onAdClick() {
                            activity.startActivity(Intent(activity, FlutterHomeActivity::class.java))
                        }
                    })
                }
                // Called after the interaction listener is attached, so the skip and time-over
                // callbacks are in place before the ad appears.
                splashAd?.show(activity)
            }
        })
    }

    /**
     * Handles a rendered CSJ splash ad: it reports show, click and close events to analytics and,
     * on close, decides whether to leave the splash screen.
     */
    class SplashAdListener(
        activity: Activity,
        private val isSplashClickEye: Boolean
    ) : CSJSplashAd.SplashAdListener {

        /**
         * A weak reference, so this listener does not keep the activity alive; once the activity
         * is collected, gotoMainActivity does nothing.
         */
        private var contextRef: WeakReference<Activity?> = WeakReference<Activity?>(null)

        init {
            contextRef = WeakReference(activity)
        }

        private fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Makes the same early-return checks as goToMainActivity, but it cannot empty
         * splashContainer and only starts the home screen and finishes the activity.
         */
        private fun gotoMainActivity(isSplashClickEye: Boolean) {
            val mContext = contextRef.get()
            mContext?.let {
                //卡片开屏，如果用户设置了后台展示，就不走后续流程
                if (SplashCardManager.getInstance().canShowInnerActivityCard()) {
                    return
                }
                //点睛，当前是否是支持点睛的开屏，如果不是主动清理本地数据
                val supportSplashClickEye =
                    SplashClickEyeManager.getInstance().isSupportSplashClickEye()
                if (isSplashClickEye) {
                    //如果是，就不走后续流程了
                    if (supportSplashClickEye) {
                        return
                    }
                    //如果不是，主动清理下本地数据
                    //例如用户点击了跳过或者倒计时结束，当前是不支持点睛开屏的，需要重置下SplashClickEyeManager数据
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData()
                }
                val mIntent = Intent(it, FlutterHomeActivity::class.java)
                it.startActivity(mIntent)
                it.finish()
            }
        }

        //开屏广告展示
        override fun onSplashAdShow(ad: CSJSplashAd?) {
            // A new ThinkingAnalyticsUtil is made for each event; when ad is null, Kotlin's
            // toString gives the text "null".
            ThinkingAnalyticsUtil().thinkingTrackEvent(
                "showLaunchAd", mapOf(
                    "type" to "csj",
                    "data" to ad.toString(),
                )
            )
        }

        //开屏广告点击
        override fun onSplashAdClick(ad: CSJSplashAd?) {
            ThinkingAnalyticsUtil().thinkingTrackEvent(
                "clickLaunchAd", mapOf(
                    "type" to "csj",
                    "data" to ad.toString(),
                )
            )
        }

        /**关闭开屏广告，可以跳转到app主页面
         *
         * @param closeType 开屏广告关闭方式
         */
        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            // The close type is sent as a string together with the ad's text form, before any
            // navigation.
            ThinkingAnalyticsUtil().thinkingTrackEvent(
                "closeLaunchAd", mapOf(
                    "type" to "csj",
                    "closeType" to closeType.toString(),
                    "data" to ad.toString(),
                )
            )
            // Navigation happens only after the close event has been sent.
            gotoMainActivity(isSplashClickEye)
        }
    }

    /**
     * Reacts to CSJ click-eye events: it marks click-eye as supported, animates the splash view
     * into the container and finishes the activity when click-eye closes.
     */
    class SplashClickEyeListener(
        activity: Activity,
        private val mSplashAd: CSJSplashAd,
        private val mSplashContainer: ViewGroup?,
        private val mSplashView: View,
        //标记,是否是使用单独的开屏点睛
        private var mIsFromSplashClickEye: Boolean
    ) :
        CSJSplashAd.SplashClickEyeListener {
        /**
         * A soft reference, so each use must check for null because the activity may have been
         * collected.
         */
        private val mActivity: SoftReference<Activity> = SoftReference(activity)

        private fun finishActivity() {
            if (mActivity.get() == null) {
                return
            }
            mActivity.get()!!.finish()
        }

        /**
         * Returns early when the activity, ad or container is missing, or when the listener was
         * not built for click-eye mode.
         */
        private fun startSplashAnimationStart(bean: CSJSplashAd?) {
            if (mActivity.get() == null || bean == null || mSplashContainer == null) {
                return
            }

            if (!mIsFromSplashClickEye) {
                return
            }
            SplashClickEyeManager.getInstance().startSplashClickEyeAnimation(
                mSplashView,
                mSplashContainer,
                object : SplashClickEyeManager.AnimationCallBack {
                    override fun animationStart(animationTime: Int) {
                    }

                    // The click-eye view is shown in the container first, and only then is the
                    // stored data cleared.
                    override fun animationEnd() {
                        bean.showSplashClickEyeView(mSplashContainer)
                        SplashClickEyeManager.getInstance()
                            .clearCSJSplashStaticData() //开屏点睛: 2.显示点睛view后，清理数据
                    }
                })

        }

        /**
         * The support flag is set before the animation starts, so later checks in goToMainActivity
         * and SplashAdListener keep the splash screen open.
         */
        override fun onSplashClickEyeReadyToShow(bean: CSJSplashAd) {
            Log.d("CSJSplashActivity", "onSplashClickEyeCanShow ")
            SplashClickEyeManager.getInstance()
                .setSupportSplashClickEye(true) //标记当前是支持点睛的
            startSplashAnimationStart(bean)
        }

        override fun onSplashClickEyeClick() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClick 点睛点击")
        }

        override fun onSplashClickEyeClose() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClose")
            val manager = SplashClickEyeManager.getInstance()
            val supportSplashClickEye = manager.isSupportSplashClickEye()
            // The activity is finished only in click-eye mode with support set, but the stored
            // data is cleared in every case.
            if (mIsFromSplashClickEye && supportSplashClickEye) {
                finishActivity()
            }
            manager.clearCSJSplashStaticData()
        }

    }

    /**
     * Attached only to download-type splash ads; every callback is empty, so download progress and
     * installs cause no action.
     */
    class SplashDownloadListener : TTAppDownloadListener {
        override fun onIdle() {}
        override fun onDownloadActive(
            totalBytes: Long,
            currBytes: Long,
            fileName: String?,
            appName: String?
        ) {
        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {}
        override fun onDownloadFailed(
            totalBytes: Long,
            currBytes: Long,
            fileName: String?,
            appName: String?
        ) {
        }

        override fun onInstalled(fileName: String?, appName: String?) {}
        override fun onDownloadPaused(
            totalBytes: Long,
            currBytes: Long,
            fileName: String?,
            appName: String?
        ) {
        }
    }

    fun initLingYeSDK() {}

}
