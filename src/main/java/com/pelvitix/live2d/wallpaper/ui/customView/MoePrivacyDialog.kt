/*
 * Shows a non-cancellable privacy dialog with tappable terms and privacy links that open
 * WebViewActivity, and reports the user's choice to a PrivacyDialogListener. init inflates the
 * layout and builds the styled text, so the views exist before any other call. The buttons get
 * handlers only when the caller picks a mode. showButtons writes MyPreferenceUtil.AGREEPRIVACY and
 * calls the listener, while hideButtons makes both buttons just dismiss. showDialog then displays
 * the dialog.
 */
package com.pelvitix.live2d.wallpaper.ui.customView

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.DialogPrivacyMoeBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.ui.activity.WebViewActivity
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil

class MoePrivacyDialog(activity: Activity, private val listener: PrivacyDialogListener) :
    AlertDialog(activity, R.style.LoadingDialog) {

    lateinit var privacyContent: TextView

    lateinit var btnExit: TextView
    lateinit var btnEnter: TextView

    init {
        val view = View.inflate(App.mContext, R.layout.dialog_privacy_moe, null)
        setView(view)
        // With both flags false, the back key and taps outside never close the dialog, so only the
        // button handlers can dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setAttributes(activity, view)
        setOwnerActivity(activity)
    }

    private fun setAttributes(activity: Activity, view: View) {
        val binding = DialogPrivacyMoeBinding.bind(view)

        privacyContent = binding.tvPrivacyTips
        btnExit = binding.btnExit
        btnEnter = binding.btnEnter

        // A transparent highlight hides the shading on a pressed link, and LinkMovementMethod
        // routes taps to the ClickableSpans.
        privacyContent.highlightColor = Color.TRANSPARENT
        privacyContent.movementMethod = LinkMovementMethod.getInstance()

        val contentStr = activity.resources.getString(R.string.moe_privacy_content)
        val openTerms = activity.resources.getString(R.string.opt_terms)
        // Both link texts must occur in contentStr, because indexOf gives -1 otherwise and setSpan
        // throws on a negative start. Only the first match is linked: for example, "Read Terms and
        // Privacy" with "Terms" gives termsStart 5 and a span from 5 to 10.
        val termsStart = contentStr.indexOf(openTerms)
        val openPrivacy = activity.resources.getString(R.string.opt_privacy)
        val privacyStart = contentStr.indexOf(openPrivacy)

        val policyContent = SpannableString(contentStr)
        // 设置高亮样式一
        policyContent.setSpan(
            ForegroundColorSpan(activity.resources.getColor(R.color.text_black)),
            termsStart,
            termsStart + openTerms.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        policyContent.setSpan(
            ForegroundColorSpan(activity.resources.getColor(R.color.text_black)),
            privacyStart,
            privacyStart + openPrivacy.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // Links are drawn at size 15, and the true flag makes that size device-independent pixels.
        policyContent.setSpan(AbsoluteSizeSpan(15, true), termsStart, termsStart + openTerms.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        policyContent.setSpan(AbsoluteSizeSpan(15, true), privacyStart, privacyStart + openPrivacy.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // 特殊文本的点击事件
        policyContent.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                HSdkLog.i("Click Terms!!!!!!")
                val intent = Intent(activity, WebViewActivity::class.java)
                // The two link handlers differ only in this extra: false for terms, true for
                // privacy.
                intent.putExtra("isPrivacy", false)
                (activity).startActivity(intent)
            }
        }, termsStart, termsStart + openTerms.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        policyContent.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                HSdkLog.i("Click Privacy!!!!!")
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("isPrivacy", true)
                (activity).startActivity(intent)
            }
        }, privacyStart, privacyStart + openPrivacy.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        privacyContent.text = policyContent
    }

    /**
     * Each handler writes the preference before calling the listener, so the listener can read the
     * new value, and it dismisses last.
     */
    fun showButtons(activity: Activity) {
        btnExit.text = activity.resources.getString(R.string.privacy_exit)
        btnExit.setOnClickListener {
            Log.d("MoePrivacyDialog", "click exit");
            MyPreferenceUtil.AGREEPRIVACY = false
            listener.onDisagree()
            dismiss()
        }
        btnEnter.text = activity.resources.getString(R.string.privacy_agree)
        btnEnter.setOnClickListener {
            Log.d("MoePrivacyDialog", "click agree");
            MyPreferenceUtil.AGREEPRIVACY = true
            listener.onAgree()
            dismiss()
        }
    }

    /**
     * This replaces any handlers set by showButtons, and here neither button touches the
     * preference or the listener.
     */
    fun hideButtons(activity: Activity) {
        btnExit.text = activity.resources.getString(R.string.privacy_cancel)
        btnExit.setOnClickListener { dismiss() }
        btnEnter.text = activity.resources.getString(R.string.privacy_sure)
        btnEnter.setOnClickListener { dismiss() }
    }



    /**
     * Call showButtons or hideButtons first, or the buttons have no click handlers.
     */
    fun showDialog() {
        super.show()
    }

}
