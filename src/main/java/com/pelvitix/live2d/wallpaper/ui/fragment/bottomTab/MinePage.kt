/*
 * A bottom-tab page whose base fragment calls init to wire click handlers on the bound image
 * views. A SHOW_MYFAVOR message received through onReceiveMessage swaps the favourites fragment
 * into the activity's navigation container. The privacy view opens a privacy dialog on the host
 * activity, and the portal view opens a web page.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.bottomTab

import android.os.Bundle
import android.widget.ImageView
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Message
import com.pelvitix.live2d.wallpaper.databinding.FragmentMypageBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmFragment
import com.pelvitix.live2d.wallpaper.ui.customView.PrivacyDialog
import com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.favoriteFragment.FavoriteFragment
import com.pelvitix.live2d.wallpaper.utils.WebUtil

class MinePage : BaseVmFragment<FragmentMypageBinding>() {

    /**
     * Each getter reads the binding anew on every access, so these views are only usable while the
     * binding is in place.
     */
    private val myfavor: ImageView
        get() = binding.imgMyfavor
    private val horcrux: ImageView
        get() = binding.imgHorcrux
    private val report: ImageView
        get() = binding.imgReport
    private val privacy: ImageView
        get() = binding.imgPrivacy

    override fun getLayoutId(): Int {
        return R.layout.fragment_mypage
    }

    override fun refreshData() {
        HSdkLog.i("RefreshData In MinePage")
    }

    override fun onReceiveMessage(msg: Message) {
        super.onReceiveMessage(msg)

        // Only SHOW_MYFAVOR is handled here; other message types are left to the base class.
        if (msg.type == Message.SHOW_MYFAVOR) {
            HSdkLog.i("Click MyFavor!!!!")
            // 点击我的收藏按钮
            showFavorView()
        }
    }

    /**
     * The favourites take the tabs' place; the pop animations play when back pops this entry off
     * the back stack and brings the tabs back.
     */
    fun showFavorView() {
        // When the fragment has no activity, the safe-call chain skips the whole transaction and
        // nothing is shown.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            setCustomAnimations(
                R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim,
                R.anim.nav_default_pop_enter_anim, R.anim.nav_default_pop_exit_anim
            )
            // Replacing the container swaps out the tabs, and addToBackStack with a null name lets
            // back undo this single entry.
            replace(R.id.nav_host_container, FavoriteFragment())
            addToBackStack(null)
            commit()
        }
    }

    private fun showPrivacyDialog() {
        // If the fragment is detached and has no activity, no dialog is created.
        activity?.let {
            val dialog = PrivacyDialog(it, false)
            dialog.hideButtons(it)
            dialog.show()
        }
    }

    override fun getTAG(): String {
        return "MinePage"
    }

    override fun init(savedInstanceState: Bundle?) {
        HSdkLog.i("SubscribeObserver In MinePage")
        // 我的收藏点击事件
        myfavor.setOnClickListener {
            HSdkLog.i("OnMyFavorClick!!!!!!")
        }
        // 魂器点击事件
        horcrux.setOnClickListener {
            HSdkLog.i("onHorcruxClick!!!!!!")
            WebUtil.openExplorer(requireContext(), "https://www.portal-site.example")
        }
        // 隐私政策点击事件
        privacy.setOnClickListener {
            HSdkLog.i("onPrivacyClick!!!!!!")
            showPrivacyDialog()
        }
    }

}
