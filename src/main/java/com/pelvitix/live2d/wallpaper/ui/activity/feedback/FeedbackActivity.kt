/*
 * Collects a feedback text and a contact string, checks both locally and passes them to FeedbackVM
 * for submission. Checking happens when the commit button is pressed. A field that is empty after
 * trimming gets its inline error label and a toast. Any edit to either field hides both labels
 * again. The activity observes the view model: a success result shows a toast and finishes, and an
 * error shows its message.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.feedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.databinding.ActivityFeedbackBinding
import com.pelvitix.live2d.wallpaper.ui.base.BaseVmActivity
import com.pelvitix.live2d.wallpaper.utils.ShowUtils

class FeedbackActivity: BaseVmActivity<ActivityFeedbackBinding>() {

    /**
     * Null until initViewModel runs; every use goes through ?., so calls made before then do
     * nothing.
     */
    private var feedbackVM: FeedbackVM?=null

    override fun getTAG(): String="FeedbackActivity"

    override fun initViewModel() {
        feedbackVM = getActivityViewModel(FeedbackVM::class.java)
    }

    override fun observe() {
        // Any emitted value counts as success; the response string itself is not inspected.
        feedbackVM?.mResult?.observe(this) {
            ShowUtils.showToast(getString(R.string.feedback_success))
            finish()
        }

        // A toast appears only when the error carries a message; a null message is dropped.
        feedbackVM?.errorLiveData?.observe(this) {
            it.errorMessage?.let { it1 -> ShowUtils.showToast(it1) }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.btnCommit.setOnClickListener {
            // Trimming makes whitespace-only input count as empty. changeErrorStatus re-checks
            // both fields, so both labels appear when both are blank.
            if (binding.etFeedback.text.trim().isEmpty()) {
                changeErrorStatus(true)
                return@setOnClickListener
            }
            if (binding.etContactInformation.text.trim().isEmpty()) {
                changeErrorStatus(true)
                return@setOnClickListener
            }
            // Both values are sent trimmed, e.g. "  hi " goes out as "hi".
            feedbackVM?.commitCallback(
                binding.etFeedback.text.trim().toString(),
                binding.etContactInformation.text.trim().toString()
            )
        }
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.etFeedback.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Any keystroke here clears both error labels, even while the other field is still
                // empty.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    changeErrorStatus(false)
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )
        binding.etContactInformation.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    changeErrorStatus(false)
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )
    }

    override fun getLayoutId(): Int=R.layout.activity_feedback

    /**
     * With true, it flags only the fields that are blank now, with a label and a toast for each,
     * so there are two toasts when both are blank. With false, it hides and empties both labels
     * whatever they contain.
     */
    private fun changeErrorStatus(isError: Boolean) {
        if (isError) {
            if (binding.etFeedback.text.trim().isEmpty()) {
                binding.tvErrorFeedback.visibility = View.VISIBLE
                binding.tvErrorFeedback.text = "请输入反馈内容"
                ShowUtils.showToast("反馈内容不能为空，请输入反馈内容")
            }
            if (binding.etContactInformation.text.trim().isEmpty()) {
                binding.tvErrorContact.visibility = View.VISIBLE
                binding.tvErrorContact.text = "请输入联系方式"
                ShowUtils.showToast("联系方式不能为空，请输入联系方式")
            }
        } else {
            binding.tvErrorFeedback.visibility = View.GONE
            binding.tvErrorFeedback.text = ""
            binding.tvErrorContact.visibility = View.GONE
            binding.tvErrorContact.text = ""
        }
    }
}
