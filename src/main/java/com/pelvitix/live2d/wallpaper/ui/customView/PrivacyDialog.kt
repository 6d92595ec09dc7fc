/*
 * Shows a non-cancellable privacy dialog with tappable terms and privacy links that open
 * WebViewActivity, and broadcasts the user's choice as a Message on the default EventBus. The
 * isCompanion flag swaps the body text and title. init builds the views and spans. The buttons and
 * close icon get handlers only from showButtons or hideButtons. showButtons sets
 * MyPreferenceUtil.AGREEPRIVACY and posts AGREE_PRIVACY or DISAGREE_PRIVACY, while hideButtons
 * makes both buttons merely dismiss. showDialog then displays the dialog.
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
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.Message
import com.pelvitix.live2d.wallpaper.databinding.DialogPrivacyBinding
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.ui.activity.WebViewActivity
import com.pelvitix.live2d.wallpaper.utils.MyPreferenceUtil
import org.greenrobot.eventbus.EventBus

class PrivacyDialog (activity: Activity, isCompanion: Boolean) : AlertDialog(activity, R.style.LoadingDialog) {

    lateinit var privacyContent: TextView
    lateinit var tvTitle: TextView
    lateinit var ivClose: ImageView

    lateinit var btnExit: TextView
    lateinit var btnEnter: TextView

    /**
     * This property is declared before init, so it is already set when setAttributes reads it,
     * because Kotlin runs property initializers and init blocks in source order.
     */
    private var mIsCompanion: Boolean = isCompanion
    init {
        val view = View.inflate(App.mContext, R.layout.dialog_privacy, null)
        setView(view)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setAttributes(activity, view)
        setOwnerActivity(activity)
    }


    private fun setAttributes(activity: Activity, view: View) {

        val binding = DialogPrivacyBinding.bind(view)

        tvTitle = binding.tvTitle
        privacyContent = binding.tvPrivacyTips
        btnExit = binding.btnExit
        btnEnter = binding.btnEnter

        ivClose = binding.include2.ivClose
        //不设置的话会有灰色
        privacyContent.highlightColor = Color.TRANSPARENT
        //配置此项之后，才能够响应点击事件
        privacyContent.movementMethod = LinkMovementMethod.getInstance()

        // This is the default text. The companion variant replaces it along with the title, and
        // otherwise the title stays as the layout has it.
        var contentStr = activity.resources.getString(R.string.privacycontent)
        if (mIsCompanion){
            contentStr = activity.resources.getString(R.string.companion_privacy_content)
            tvTitle.text = activity.resources.getString(R.string.dialog_companion_title)
        }

        val openTerms = activity.resources.getString(R.string.opt_terms)
        // The chosen content string must contain both link texts, because a -1 from indexOf would
        // make setSpan throw. Only the first match gets a link: for example, "Read Terms and
        // Privacy" with "Terms" gives termsStart 5 and a span from 5 to 10.
        val termsStart = contentStr.indexOf(openTerms)

        val openPrivacy = activity.resources.getString(R.string.opt_privacy)
        val privacyStart = contentStr.indexOf(openPrivacy)

        val policyContent = SpannableString(contentStr)
        //设置高亮样式一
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

        // Link text is drawn at size 15 in device-independent pixels. With EXCLUSIVE_INCLUSIVE,
        // text inserted right after a link would join its span.
        policyContent.setSpan(AbsoluteSizeSpan(15, true), termsStart, termsStart + openTerms.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        policyContent.setSpan(AbsoluteSizeSpan(15, true), privacyStart, privacyStart + openPrivacy.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        //特殊文本的点击事件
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
     * Exit and the close icon run the same steps: dismiss, mark disagreement, then post
     * DISAGREE_PRIVACY. Agree instead posts first and dismisses last.
     */
    fun showButtons(activity: Activity) {
        btnExit.text = activity.resources.getString(R.string.privacy_exit)
        btnExit.setOnClickListener {
            dismiss()
            MyPreferenceUtil.AGREEPRIVACY = false
            sendMessage(Message(type = Message.DISAGREE_PRIVACY))
        }

        // hideButtons never sets this handler, so ivClose does nothing unless showButtons has run.
        ivClose.setOnClickListener {
            dismiss()
            MyPreferenceUtil.AGREEPRIVACY = false
            sendMessage(Message(type = Message.DISAGREE_PRIVACY))
        }

        btnEnter.text = activity.resources.getString(R.string.privacy_agree)
        btnEnter.setOnClickListener {
            MyPreferenceUtil.AGREEPRIVACY = true
            sendMessage(Message(type = Message.AGREE_PRIVACY))
            dismiss()
        }
    }

    /**
     * This overwrites both button handlers from showButtons but leaves the ivClose handler, if one
     * was set.
     */
    fun hideButtons(activity: Activity) {
        btnExit.text = activity.resources.getString(R.string.privacy_cancel)
        btnExit.setOnClickListener { dismiss() }
        btnEnter.text = activity.resources.getString(R.string.privacy_sure)
        btnEnter.setOnClickListener { dismiss() }
    }

    private fun sendMessage(msg: Message) {
        // The message is delivered to every subscriber registered for Message on the default
        // EventBus.
        EventBus.getDefault().post(msg)
    }

    fun showDialog() {
        super.show()
    }

}
