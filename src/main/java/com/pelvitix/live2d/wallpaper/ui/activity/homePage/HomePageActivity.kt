/*
 * Sets up the main screen: it may show a floating gift button, hooks the bottom navigation to one
 * nav graph, and asks the view model for remote config, or for the latest version if an API host
 * is already known. Two observers chain these requests. A config result sets the gift flag and the
 * API host, then starts the version check. A newer version opens an upgrade dialog whose callback
 * downloads and installs the package. A push payload in the launch intent is reported as an
 * analytics event, and push registration runs when the push preference is on.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.homePage

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.ConfigEntity
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.databinding.HomepageBinding
import com.pelvitix.live2d.wallpaper.ext.setupWithNavController
import com.pelvitix.live2d.wallpaper.manager.AssetsMgr
import com.pelvitix.live2d.wallpaper.ui.activity.LoginActivity
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmActivity
import com.pelvitix.live2d.wallpaper.ui.customView.CheckVersionDialog
import com.pelvitix.live2d.wallpaper.ui.customView.FloatView
import com.pelvitix.live2d.wallpaper.ui.customView.giftDialog.GiftDialog
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment.apkPath
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment.path
import com.pelvitix.live2d.wallpaper.utils.CHANNEL
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import com.pelvitix.live2d.wallpaper.utils.getAppVersion
import com.pelvitix.live2d.wallpaper.utils.getFileName
import com.pelvitix.live2d.wallpaper.utils.installAPK
import com.pelvitix.live2d.wallpaper.utils.push.PushHelper
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import java.io.File

class HomePageActivity : BaseVmActivity<HomepageBinding>() {
    /**
     * Holds the nav controller of the selected tab; it stays null until initBottomNav runs, and
     * onSupportNavigateUp reads it.
     */
    private var currentNavController: LiveData<NavController>? = null
    private lateinit var bottomNavigation: BottomNavigationView
    private var homePageVM: HomePageVM? = null
    private var isExit = false
    /**
     * Created at most once by initFloatWindow and dismissed in onDestroy so the floating window
     * does not outlive the activity.
     */
    private var floatingView: FloatView? = null

    override fun getLayoutId(): Int {
        return R.layout.homepage
    }

    override fun getTAG(): String {
        return "HomePageActivity"
    }

    override fun initViewModel() {
        homePageVM = getActivityViewModel(HomePageVM::class.java)
    }

    override fun observe() {
        homePageVM?.mResult?.observe(this, Observer {
            Log.d(getTAG(), it)
            // The config JSON string is parsed with Gson; its host overwrites the shared apiUrl
            // before the version request below, so that request goes to the configured host.
            val config = Gson().fromJson(it, ConfigEntity::class.java)
            MyPreferenceUtil.GIFT_DISPLAY = config.open_flow_ball
            apiUrl = config.host
            homePageVM?.getVersion(CHANNEL, getAppVersion(this).toInt())
        })
        homePageVM?.mVersionEntity?.observe(this, Observer {
            Log.d(getTAG(), "observe: $it")
            val version = it.versionCode
            // Only a strictly newer versionCode opens the dialog, e.g. installed 12 and remote 13
            // shows it, while 12 against 12 does nothing.
            if (version > getAppVersion(this)) {
                apkPath = it.apkPath
                // The dialog is assigned here before its button can call upgradeApp, whose
                // download callbacks read this same lateinit field.
                dialog = CheckVersionDialog(this, it.isFocus) {
                    upgradeApp(it.apkPath, it.isFocus)
                }
                dialog.showDialog()
            }
        })
    }

    // 升级应用
    private fun upgradeApp(url: String, isFocus: Boolean) {
        // The package is downloaded into the shared path directory, and progress is forwarded to
        // the open dialog.
        AssetsMgr.getInstance().downloadApk(
            url, path,
            object : AssetsMgr.SimpleAssetsAdapter() {
                override fun onProgress(progress: Int) {
                    dialog.setProgress(progress)
                }

                override fun onComplete() {
                    dialog.setProgress(100)
                    // For a forced update the dialog is left open at 100 after the download;
                    // otherwise it is closed before installing.
                    if (!isFocus) {
                        dialog.dismiss()
                    }
                    // The file to install is found by joining path with the name that getFileName
                    // derives from the url.
                    installAPK(File(path + "/" + getFileName(url, true)))
                }
            }
        )
    }

    /**
     * Reading this before the version observer assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog: CheckVersionDialog

    private fun initBottomNav() {
        bottomNavigation = binding.bottomNav
        // There is only one graph, and the bar is hidden below, so navigation works as a single
        // host container with no visible tabs.
        val navGraphIds = listOf(R.navigation.home)

        // Setup the bottom navigation view with a list of navigation graphs
        currentNavController = bottomNavigation.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )
        bottomNavigation.visibility = View.GONE
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when there is no controller yet or no destination to go back to.
        return currentNavController?.value?.navigateUp() ?: false
    }

    override fun onDestroy() {
        super.onDestroy()
        floatingView?.dismissFloatView()
    }

    override fun init(savedInstanceState: Bundle?) {
        // GIFT_DISPLAY is read before this session's config arrives, so a value set by the config
        // observer does not show the button in this activity instance.
        if (MyPreferenceUtil.GIFT_DISPLAY) initFloatWindow()
        initBottomNav()
        // An empty apiUrl means no config is loaded yet: fetch it, and its observer then checks
        // the version; otherwise check the version directly.
        if (apiUrl == "") {
            homePageVM?.getConfig()
        } else {
            homePageVM?.getVersion(CHANNEL, getAppVersion(this).toInt())
        }

        val uPushData: String? = intent.getStringExtra("uPushData")
        if (uPushData != null) {
            Log.d("接受通知", uPushData)
            // A payload that is not valid JSON makes JSONObject throw here, before the event is
            // tracked.
            val jsonpObj = JSONObject(uPushData)
            // The whole payload string, not a single field, is sent as the action value.
            val params = mapOf("action" to uPushData)
            ThinkingAnalyticsUtil().thinkingTrackEvent("clickNotification", params)
        } else {
            Log.d("接受通知", "空字符串")
        }

        if (MyPreferenceUtil.IS_PUSH) {
            initPush(this)
        }

    }

    //  初始化悬浮窗
    private fun initFloatWindow() {
        // This guard keeps a single FloatView even if the method is called again.
        if (floatingView == null) {
            floatingView = FloatView(this)
            floatingView!!.showFloat()
            floatingView!!.setOnClickListener { v: View? ->
                if (MyPreferenceUtil.OPEN_ID.isNotEmpty()) {
                    val giftDialog = GiftDialog(this) {
                        val clipboard =
                            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val clip =
                            ClipData.newPlainText("code", it)
                        clipboard.setPrimaryClip(clip)
                        ShowUtils.showToast(getString(R.string.copy_success))
                    }
                    giftDialog.setOnCancelListener { }
                    giftDialog.showDialog()
                } else {
                    ShowUtils.showToast("请先登录")
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
            // Loads the gift icon into the floating view's image.
            Glide.with(this)
                .load(R.mipmap.ic_gift)
                .into(floatingView!!.getImageView())
        }
    }

    fun initPush(context: Context) {
        //开始初始化友盟推送
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Official", 1, "YOUR_UMENG_MESSAGE_SECRET")
        // 获取消息推送代理示例
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.setDisplayNotificationNumber(0)
        // 注册推送服务
        pushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                //注册成功会返回device token
                Log.i("PushHelper", "注册成功: deviceToken：--> $deviceToken")
            }

            override fun onFailure(errCode: String, errDesc: String) {
                Log.e("PushHelper", "注册失败:errCode:" + errCode + ", errDesc:" + errDesc)
            }
        })
        // 点击通知时：打开应用程序，或者打开指定页面
        pushAgent.setNotificationClickHandler(object : UmengNotificationClickHandler() {
            override fun launchApp(context: Context, uMessage: UMessage) {
                super.launchApp(context, uMessage)
                Log.i("PushHelper", "launchApp: " + uMessage.raw)
            }

            override fun openUrl(context: Context, uMessage: UMessage) {
                super.openUrl(context, uMessage)
                Log.i("PushHelper", "openUrl: " + uMessage.raw)
            }

            override fun openActivity(context: Context, uMessage: UMessage) {
                super.openActivity(context, uMessage)
                Log.i("PushHelper", "openActivity: " + uMessage.raw)
            }

            override fun dealWithCustomAction(context: Context, uMessage: UMessage) {
                Log.i("PushHelper", "dealWithCustomAction: " + uMessage.raw)
                // Reads body.custom from the raw message; a missing key throws JSONException here,
                // outside the try, which only guards the tracking call.
                val pushBean = uMessage.raw.getJSONObject("body").getString("custom")
                Log.i("PushHelper", "pushBean: $pushBean")
                try {
                    val params = mapOf("action" to pushBean)
                    ThinkingAnalyticsUtil().thinkingTrackEvent("clickNotification", params)

                } catch (e: Exception) {
                    Log.e("PushHelper", "Exception: $e")
                }
            }
        })
        // 仅在主进程中注册设备通道
        if (UMUtils.isMainProgress(context)) {
            PushHelper.registerDeviceChannel(context)
        }
    }


}
