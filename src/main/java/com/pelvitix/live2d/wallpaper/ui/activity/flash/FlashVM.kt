/*
 * Turns the two repository fetches into read-only LiveData: each method starts a coroutine with
 * launch, awaits the repository string and stores it in a private MutableLiveData, which observers
 * read through mResult or mADResult.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.flash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pelvitix.live2d.wallpaper.ui.base.BaseViewModel

class FlashVM : BaseViewModel() {

    private val result = MutableLiveData<String>()
    private val adResult = MutableLiveData<String>()
    val mResult: LiveData<String> get() = result

    val mADResult: LiveData<String> get() = adResult

    /**
     * Created on first access, on the first fetch call.
     */
    private val repo: FlashRepo by lazy { FlashRepo() }

    fun getConfig() {
        launch {
            val data = repo.getConfig()
            result.value = data
        }
    }

    fun getADData() {
        launch {
            val data = repo.getADData()
            adResult.value = data
        }
    }
}
