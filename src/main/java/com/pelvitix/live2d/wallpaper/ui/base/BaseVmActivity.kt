/*
 * Base activity for data-binding screens. onCreate registers with EventBus, sets immersive
 * fullscreen flags and the display-cutout mode, and calls changeWindowManager. It then inflates
 * the binding and calls initViewModel, observe and init in that order before flushing bindings.
 * Network Message events are routed to overridable hooks and the registration is undone in
 * onDestroy. Touch events go to registered listeners before normal dispatch.
 */
package com.pelvitix.live2d.wallpaper.ui.base

import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Message
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseVmActivity<BD : ViewDataBinding> : AppCompatActivity(), View.OnClickListener {

    protected lateinit var binding: BD

    private var rootView: View? = null

    private var mActivityProvider: ViewModelProvider? = null

    protected var loading: Boolean = false

    abstract fun getTAG(): String

    abstract fun getLayoutId(): Int

    abstract fun init(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with unregister in onDestroy, and onReceiveMessage supplies the
        // @Subscribe method EventBus requires of a subscriber.
        EventBus.getDefault().register(this)
        window.decorView.systemUiVisibility =
            ( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 隐藏控制栏
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // 全屏
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)

        // 在刘海屏手机中隐藏刘海部分， 上属性为 Android 9.0 API 28 之后
        if (Build.VERSION.SDK_INT >= 28) {
            // 全屏显示，使用刘海区
            val layoutParams: WindowManager.LayoutParams = window.attributes
            // SHORT_EDGES lets content draw into the cutout on the short edges; this field exists
            // only from API 28, hence the version check.
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = layoutParams
        }

        // 在此处由子类重写, 用于控制是否隐藏
        changeWindowManager()

        // 不在创建 View 后再使用 findViewById 方法而是使用 DataBinding
        binding = DataBindingUtil.setContentView<BD>(this, getLayoutId())
        // With a lifecycle owner set, LiveData used in the layout updates the views only while
        // this activity is active.
        binding.lifecycleOwner = this
        rootView = binding.root

        // 初始化 ViewModel
        initViewModel()

        // 观测 ViewModel 生命周期
        observe()

        // init runs last, so subclasses can rely on the binding, view models and observers already
        // being set up.
        init(savedInstanceState)

        // Applies pending binding expressions now, instead of waiting for the next frame.
        binding.executePendingBindings()
    }

    /**
     * The default message is read from resources on each call; the loading flag is set before the
     * UI is shown.
     */
    protected open fun showLoading(message: String = getString(R.string.loading)) {
        loading = true
        ShowUtils.showLoadingUI(this, message)
    }

    protected open fun dismissLoading() {
        loading = false
        ShowUtils.hideLoadingUi()
    }

    open fun changeWindowManager() {

    }

    /**
     * The provider is created once and scoped to this activity, so repeated calls with the same
     * class return the same instance.
     */
    protected fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T? {
        if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(this)
        }
        return mActivityProvider?.get(modelClass)
    }

    /**
     * 主动调用以创建 ViewModel
     */
    open fun initViewModel() {

    }

    /**
     * 主动调用以使用 Livedata
     */
    open fun observe() {

    }

    /**
     * click 回调
     */
    override fun onClick(v: View?) {
    }

    /**
     * MAIN delivery lets the hooks touch views; message types other than the three below are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onReceiveMessage(msg: Message) {
        when (msg.type) {
            Message.NETWORK_AVAILABLE -> {
                onNetworkAvailable()
            }
            Message.NETWORK_UNAVAILABLE -> {
                onNetworkUnavailable()
            }
            Message.NETWORK_TYPE_CHANGED -> {
                onNetworkTypeChanged()
            }
        }
    }

    /**
     * 网络可用
     */
    open fun onNetworkAvailable() {

    }

    /**
     * 网络不可用
     */
    open fun onNetworkUnavailable() {

    }

    /**
     * 网络类型变化
     */
    open fun onNetworkTypeChanged() {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Posts to every registered subscriber, including this activity itself.
     */
    fun sendMessage(msg: Message) {
        EventBus.getDefault().post(msg)
    }

    /**
     * 已注册的触摸回调
     */
    private val myTouchListeners = ArrayList<MyTouchListener>()

    /**
     * 提供给Fragment 通过registerMyTouchListener 的方式将回调注册过来，在Fragment销毁的时候
     * 必须调用unRegisterMyTouchListener方法移除listener
     *
     */
    open fun registerMyTouchListener(listener: MyTouchListener) {
        // Duplicates are not checked, so a listener added twice is called twice per event; remove
        // drops one occurrence.
        myTouchListeners.add(listener)
    }

    open fun unRegisterMyTouchListener(listener: MyTouchListener){
        myTouchListeners.remove(listener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every event reaches each listener before normal dispatch; their results are ignored, so
        // listeners cannot consume the event.
        myTouchListeners.forEach { it.onTouchEvent(ev) }
        return super.dispatchTouchEvent(ev)
    }

    interface MyTouchListener {
        fun onTouchEvent(event: MotionEvent)
    }

}
