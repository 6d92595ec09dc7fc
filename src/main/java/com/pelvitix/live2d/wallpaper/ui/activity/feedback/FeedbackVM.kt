/*
 * Runs the feedback submission through FeedbackRepo inside launch and publishes the response
 * string on mResult, which FeedbackActivity observes before it finishes.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvitix.live2d.wallpaper.ui.base.BaseViewModel

class FeedbackVM : BaseViewModel() {

    private val result = MutableLiveData<String>()

    val mResult: LiveData<String>
        get() = result

    private val repo: FeedbackRepo by lazy {
        FeedbackRepo()
    }

    fun commitCallback(
        feedback: String, contact: String
    ){
        launch {
            // If the repository call throws, this assignment is skipped, so result only changes
            // after a completed request.
            result.value = repo.commitCallback(feedback, contact)
        }
    }
}
