/*
 * Shows a web page in an in-app WebView with a progress bar and a title bar. An "url" extra loads
 * that page under a fixed title. Without it, the "isPrivacy" boolean picks one of two fixed
 * document pages and its title. Followed links load in the same WebView and show the progress bar
 * and loading overlay again. The chrome client hides both when loading finishes and copies each
 * received page title into the title bar.
 */
package com.pelvitix.live2d.wallpaper.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.ActivityWebviewBinding
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmActivity
import com.pelvitix.live2d.wallpaper.utils.ShowUtils

class WebViewActivity: BaseVmActivity<ActivityWebviewBinding>(){

    private var isPrivacy = false

    var pb : ProgressBar? = null


    override fun getTAG(): String {
        return "WebViewActivity"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    override fun init(savedInstanceState: Bundle?) {
        isPrivacy = intent.getBooleanExtra("isPrivacy", false)
        val url = intent.getStringExtra("url")
        pb = binding.pb
        pb?.let {
            // A maximum of 100 matches the 0 to 100 range that onProgressChanged reports.
            it.max = 100
        }
        pb?.visibility = View.VISIBLE
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.pluginState = WebSettings.PluginState.ON
        binding.webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        binding.webView.webViewClient = HelloWebViewClient()
        binding.webView.webChromeClient = ProgressChromeClient()
        binding.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // A non-null url extra takes priority, and isPrivacy is only consulted when the extra is
        // absent.
        url?.let {
            binding.include4.titleTv.text = "AI绘画"
            binding.webView.loadUrl(it)
        }?: run {
            if(isPrivacy){
                binding.include4.titleTv.text = "隐私政策"
                binding.webView.loadUrl("https://docs.example/privacy.html")
            }else{
                binding.include4.titleTv.text = "用户协议"
                binding.webView.loadUrl("https://docs.example/permission.html")
            }
        }
        binding.include4.backIv.setOnClickListener {
            finish()
        }
    }

    private inner class HelloWebViewClient : android.webkit.WebViewClient() {
        /**
         * Progress is reset to 0 and the URL is loaded here. Returning true tells the WebView this
         * client handled the navigation, so the page stays inside this activity.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            pb?.progress = 0
            ShowUtils.showLoadingUI(this@WebViewActivity,"加载中...")
            pb?.visibility = View.VISIBLE
            view.loadUrl(url)
            return true
        }
    }

    /**
     * Handles progress and title.
     */
    private inner class ProgressChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            pb?.progress = newProgress
            // Only exactly 100 hides the bar and the overlay, and lower values just move the bar.
            if (newProgress == 100) {
                pb?.visibility = View.GONE
                ShowUtils.hideLoadingUi()
            }
            super.onProgressChanged(view, newProgress)
        }


        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // A received page title replaces the fixed title set in init.
            binding.include4.titleTv.text =title
        }
    }

}
