package com.pelvitix.live2d.wallpaper.ui.activity.flash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.ConfigEntity
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.databinding.FlashBinding
import com.pelvitix.live2d.wallpaper.ui.activity.homePage.HomePageActivity
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmActivity
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import com.pelvitix.live2d.wallpaper.utils.ShowUtils

/**
 * The launcher: shows the flash screen while the start-up config loads, then hands on to the home
 * page. A push notification restarts the app here with the extra "uPushData", which it passes on.
 */
class FlashActivity : BaseVmActivity<FlashBinding>() {
    private var flashVM: FlashVM? = null

    override fun getLayoutId(): Int {
        return R.layout.flash
    }

    override fun getTAG(): String {
        return "FlashActivity"
    }

    override fun initViewModel() {
        flashVM = getActivityViewModel(FlashVM::class.java)
    }

    override fun observe() {
        // The config names the server the app talks to and whether the gift button shows.
        flashVM?.mResult?.observe(this) {
            Log.d(getTAG(), it)
            val config = Gson().fromJson(it, ConfigEntity::class.java)
            MyPreferenceUtil.GIFT_DISPLAY = config.open_flow_ball
            apiUrl = config.host
            toHomePage()
        }
        // Without the config the home page asks for it again.
        flashVM?.errorLiveData?.observe(this) {
            ShowUtils.showToast(it.errorMessage)
            toHomePage()
        }
    }

    private fun toHomePage() {
        startActivity(Intent(this, HomePageActivity::class.java).putExtra("uPushData", intent.getStringExtra("uPushData")))
        finish()
    }

    override fun init(savedInstanceState: Bundle?) {
        flashVM?.getConfig()
    }
}
