/*
 * Builds a fragment's data-binding view, hooks up an optional error stub and swipe-to-refresh, and
 * calls subclass hooks in a fixed order: initViewModel in onAttach, initFragmentViewModel in
 * onCreate, initFragment in onCreateView, then init, observe and onClick in onViewCreated. Network
 * messages arrive through EventBus and update App.networkType. When the network comes back while
 * the page is visible, loadDataOnce runs again. loadCallback turns LoadMessage statuses into
 * showing or hiding the loading UI and into timeout runnables posted on one handler. That handler
 * and the loading flag live in the companion, so every instance of every subclass shares them.
 */
package com.pelvitix.live2d.wallpaper.ui.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Footer
import com.pelvitix.live2d.wallpaper.data.model.Message
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.live2d.common.utils.TaskUtil
import com.pelvitix.live2d.wallpaper.ui.listener.LoadListener
import com.pelvitix.live2d.wallpaper.ui.listener.LoadListener.LoadMessage
import com.pelvitix.live2d.wallpaper.utils.DismissListener
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.zs.base_library.utils.ParamUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base fragment that inflates a data-binding layout once per view, wires optional swipe refresh
 * and error views, and drives loading and timeout state from LoadMessage status codes.
 */
abstract class BaseVmFragment<BD : ViewDataBinding> : Fragment(), LoadListener {

    /**
     * Created on the first getFragmentViewModel call and reused after that.
     */
    private var fragmentProvider: ViewModelProvider? = null //fragment中的viewModel实例
    private var activityProvider: ViewModelProvider? = null //activity中的viewModel实例

    /**
     * Set in onAttach by casting the context, so the host must be an AppCompatActivity or the cast
     * throws ClassCastException.
     */
    lateinit var mActivity: AppCompatActivity
    lateinit var  mContext: Context
    private var loadView: View? = null
    /**
     * Inflated from a ViewStub with id errorView only if the layout has one; otherwise it stays
     * null, which is why every use is null-safe.
     */
    private var errorView: View? = null
    private var errorTextView: TextView? = null

    /** 绑定
     */
    private var mBinding: ViewDataBinding? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: BD

    /**
     * Footer from the latest onStartLoadMore; LOAD_MORE_ERROR hands it to onErrorLoadMore and is
     * skipped while it is null.
     */
    private var lastFooter: Footer? = null

    /** 基本变量
     */
    private var onFragmentVisible = false
    /**
     * Cleared by onResume when the network is not unavailable, or by onNetworkAvailable on
     * recovery.
     */
    private var firstLoad = true
    private var rootView: View? = null
    /**
     * Shared by all fragments: a dismissLoading from one fragment hides loading that another
     * showed, and a timeout posted by one is cancelled by any LOAD_FINISH.
     */
    companion object{
        /**
         * The no-argument Handler binds to the looper of the thread that first initializes this
         * companion.
         */
        private val mHandler = Handler()
        /**
         * A var, so changing it alters the timeout for every fragment from then on.
         */
        var NetworkTimeOut:Long = 60000 //60秒网络超时
        protected var loading = false
        private var currentPgPos = -1
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; EventBus accepts the registration because
        // onReceiveMessage carries @Subscribe.
        EventBus.getDefault().register(this)
        initFragmentViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = context as AppCompatActivity
        initViewModel()
        ParamUtil.initParam(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Views are built only while rootView is null; onDestroyView clears it, so a fragment
        // coming back from the back stack builds its view again.
        if (rootView == null) {
            setStatusColor()
            setSystemInvadeBlack()
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            //错误处理
            errorView = binding.root.findViewById<ViewStub>(R.id.errorView)?.inflate()
            errorTextView = errorView?.findViewById(R.id.message) as TextView?
            val swipeRefresh = binding.root.findViewById<SwipeRefreshLayout>(R.id.swipeFlash)
            swipeRefresh?.setOnRefreshListener {
                onStartRefresh()
                refreshData()
                // Resets the spinner as soon as refreshData returns, whether or not its work has
                // finished.
                swipeRefresh.isRefreshing = false
            }
            errorView?.visibility = View.GONE
            // Binds LiveData expressions to the view lifecycle so they stop updating once the view
            // is destroyed.
            binding.lifecycleOwner = viewLifecycleOwner
            rootView = binding.root
            // Runs after the binding and error view exist but before pending bindings are flushed.
            initFragment()
            // 2： 在基类中使用数据绑定
            binding.executePendingBindings()
            return rootView
        }
        // Reached only if onCreateView runs again without onDestroyView clearing rootView, and
        // falls back to Fragment's default view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this is what lets the next onCreateView rebuild the binding.
        rootView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("fragmentCreated", "onViewCreated")
        init(savedInstanceState)
        observe()
        onClick()
    }

    open fun onNetworkUnavailable() {
        if (App.networkType != Message.NETWORK_UNAVAILABLE) {
            App.networkType = Message.NETWORK_UNAVAILABLE
        }
    }

    open fun onNetworkTypeChanged() {
        App.networkType = Message.NETWORK_TYPE_CHANGED
    }

    open fun onNetworkAvailable() {
        // Acts only on a transition: with networkType NETWORK_UNAVAILABLE, an AVAILABLE message
        // reloads if visible; with AVAILABLE or TYPE_CHANGED it does nothing.
        if (App.networkType != Message.NETWORK_AVAILABLE && App.networkType != Message.NETWORK_TYPE_CHANGED) {
            //do not repeat
            // 2： 从"网络不可用"回到 "网络可用"时，重新加载内容
            if (onFragmentVisible) {
                loadDataOnce()
            }
            // Cleared even when the page is not visible, so no reload follows when it later
            // resumes.
            firstLoad = false
        }
    }

    override fun onResume() {
        super.onResume()
        onFragmentVisible = true//当前页面可见，这样网络恢复时可重新加载数据
        dismissLoading()//处理fragment切换时隐藏loading
        if (firstLoad && App.networkType != Message.NETWORK_UNAVAILABLE) {
            firstLoad = false
        }
    }

    override fun onPause() {
        super.onPause()
        onFragmentVisible = false
    }

    /**
     * Delivered on the main thread; message types other than the three network ones are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onReceiveMessage(msg: Message) {
        when (msg.type) {
            Message.NETWORK_UNAVAILABLE -> onNetworkUnavailable()
            Message.NETWORK_AVAILABLE -> onNetworkAvailable()
            Message.NETWORK_TYPE_CHANGED -> onNetworkTypeChanged()
        }
    }

    /**
     * 显示加载动画
     * @param message 提示文字
     */
    protected open fun showLoading(message:String="加载中...") {
        TaskUtil.runInUi {
            HSdkLog.d("DialogUtils showLoading start ")
            // Shared flag: if any fragment already shows loading, the dialog is not shown again
            // and only the error view is hidden.
            if(!loading) {
                loading = true
                HSdkLog.d("DialogUtils showLoading")
                // The host can be gone by the time this runs, so the dialog needs a live activity.
                if (activity!= null) {
                    ShowUtils.showLoadingUI(requireActivity(), message)
                }
            }
            errorView?.visibility = View.GONE
        }
    }

    // 在 Fragment 中定义一个函数用来设置 LoadingDismissListener
    protected fun loadingDismissListener(listener: LoadingDismissListener) {
        // Adapts the caller's LoadingDismissListener to the DismissListener type that ShowUtils
        // accepts.
        ShowUtils.dismissListener(object :  DismissListener {
            override fun onLoadingDismiss() {
                listener.onLoadingDismiss()
            }
        })
    }

    /**
     * 结束加载动画
     */
    protected open fun dismissLoading() {
        TaskUtil.runInUi {
            HSdkLog.d("DialogUtils hideLoading start ")
            // Hides the UI only when the shared flag says it is showing, so repeated calls such as
            // the one from onResume are harmless.
            if(loading) {
                loading = false
                HSdkLog.d("DialogUtils hideLoading")
                ShowUtils.hideLoadingUi()
            }
            errorView?.visibility = View.GONE
        }
    }

    /**
     * 显示错误提示以及重试块，点击后重新加载数据
     * @param loadMessage LoadMessage
     */
    private fun showErrorView(loadMessage: LoadMessage) {
        dismissLoading()
        TaskUtil.runInUi {
            errorView?.visibility = View.VISIBLE
            errorTextView?.text = loadMessage.message
            errorView?.setOnClickListener {
                loadView?.visibility = View.VISIBLE
                errorView?.visibility = View.GONE
                loadMessage.block?.invoke()
            }
        }
    }


    /** 错误块，通过handler延时执行
     */
    private fun delayLoad(time: Long, task: Runnable) {
        // Posting the same Runnable twice leaves two pending runs; Handler.removeCallbacks drops
        // all of them at once.
        mHandler.postDelayed(task, time)
    }

    private val loadError = Runnable {
        // The shared handler can fire after this fragment is detached, and getString would then
        // throw.
        if(isAdded) {
            val error = getString(R.string.network_timeout)
            ShowUtils.showToast(error)
            // Goes through loadCallback so the loading UI hides and the pending timeout is removed
            // in the usual way.
            loadCallback(LoadMessage(LoadListener.LOAD_FINISH))
            onNetworkError()
        }
    }


    /**
     * LOAD_ERROR is accepted and does nothing; any status outside the six handled ones throws
     * IllegalStateException.
     */
    override fun loadCallback(loadMessage: LoadMessage) {
        TaskUtil.runInReadOrNetwork {
            when (loadMessage.status) {
                LoadListener.LOAD_ING -> {
                    showLoading()
                    // Example: LOAD_ING at t=0 with no LOAD_FINISH by 60000 ms runs loadError,
                    // which toasts the timeout and calls onNetworkError.
                    delayLoad(NetworkTimeOut, loadError)
                }
                LoadListener.LOAD_FINISH -> {
                    dismissLoading()
                    mHandler.removeCallbacks(loadError)
                }
                LoadListener.LOAD_ERROR -> {
                }
                LoadListener.LOAD_MORE_ING -> {
                    delayLoad(NetworkTimeOut, loadMoreError)
                }
                LoadListener.LOAD_MORE_FINISH -> {
                    mHandler.removeCallbacks(loadMoreError)
                }
                LoadListener.LOAD_MORE_ERROR -> {
                    // Skipped when lastFooter is null, such as when an override of onStartLoadMore
                    // did not call super.
                    lastFooter?.run { onErrorLoadMore(this) }
                }
                else -> throw IllegalStateException()
            }
        }
    }

    /**
     * Timeout for load-more; it reports LOAD_MORE_ERROR and leaves the loading dialog alone.
     */
    private val loadMoreError = Runnable {
        if(isAdded) {
            val error = getString(R.string.network_timeout)
            ShowUtils.showToast(error)
            loadCallback(LoadMessage(LoadListener.LOAD_MORE_ERROR))
            onNetworkError()
        }
    }
    open fun onNetworkError() {
        // do nothing, just extends
    }

    /**
     * 获取activity的viewmodel实例
     * @return T
     */
    protected  fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        // Scoped to the host activity, so sibling fragments get the same instance; needs onAttach
        // to have set mActivity.
        if (activityProvider == null) activityProvider = ViewModelProvider(mActivity)
        return activityProvider!!.get(modelClass)
    }

    /**
     * 获取fragment的viewmodel实例
     * @return T
     */
    protected open fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        // Scoped to this fragment, so the instance survives configuration changes but is not
        // shared with siblings.
        if (fragmentProvider == null) fragmentProvider = ViewModelProvider(this)
        return fragmentProvider!!.get(modelClass)
    }

    /**
     * 控制当前显示位置时，最好用这个 controller
     */
    protected fun nav(): NavController {
        // Throws IllegalStateException if this fragment is not inside a NavHostFragment.
        return NavHostFragment.findNavController(this)
    }

    /**
     * Must name a data-binding layout, since onCreateView inflates it through DataBindingUtil.
     */
    abstract fun getLayoutId(): Int
    /**
     *  子类需要实现的方法
     */
    /**
     *  简单变量初始化，in init block
     */
    abstract fun init(savedInstanceState: Bundle?)
    /**
     * Called right before inflation each time the view is rebuilt, as is setSystemInvadeBlack.
     */
    open fun setStatusColor() {
    }
    open fun setSystemInvadeBlack() {
    }
    open fun initView() {
    }
    /**
     * 初始化ViewModel的地方，在onAttach方法中初始化
     */
    open fun initViewModel() {}

    /**
     * 初始化fragment的ViewModel，在onCreate方法中调用
     */
    open fun initFragmentViewModel() {}

    /**LiveData 的监听
     */
    open fun observe() {}

    /** view的点击事件方法
     */
    open fun onClick() {}

    /** 在onCreateView中绑定完成后调用
     */
    open fun initFragment() {}

    /**
     * 网络恢复且页面可见时调用
     */
    open fun loadDataOnce() {
        //do do nothing here,just override
    }

    open fun loadData() {
        //do do nothing here,just override
    }

    abstract fun getTAG(): String
    /**
     * Called from the swipe-refresh listener right after onStartRefresh.
     */
    abstract fun refreshData()
    /**
     * 开始刷新
     */
    open fun onStartRefresh() {
        //do do nothing here,just override
    }

    /**
     * 开始加载更多
     */
    open fun onStartLoadMore(footer: Footer) {
        // Kept for onErrorLoadMore when this load-more times out; an override calls super.
        lastFooter = footer
    }

    /**
     * 结束加载更多，可以更换图标以及消息
     * @param footer Footer
     */
    open fun onStopLoadMore(footer: Footer) {
        //do nothing here,just override
    }

    /**
     * 加载更多错误
     * @param footer Footer
     */
    open fun onErrorLoadMore(footer: Footer) {
        //do nothing here,just override
    }

}
