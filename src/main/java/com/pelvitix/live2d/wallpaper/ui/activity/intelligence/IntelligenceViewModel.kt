/*
 * Publishes two observable results: a generated image string and a parsed configuration. Both are
 * fetched inside launch through a lazily created IntelligenceRepository, and each result is
 * written to its LiveData only when the repository returns non-null.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.intelligence

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.pelvitix.live2d.wallpaper.data.model.IntelligenceResponse
import com.pelvitix.live2d.wallpaper.live2d.common.utils.isJson
import com.pelvitix.live2d.wallpaper.ui.base.BaseViewModel

class IntelligenceViewModel : BaseViewModel() {
    private val _imageData = MutableLiveData<String>()
    val imageData: LiveData<String> = _imageData

    private val _intelligenceConfig = MutableLiveData<IntelligenceResponse>()
    val intelligenceConfig: LiveData<IntelligenceResponse> = _intelligenceConfig
    private val repo by lazy { IntelligenceRepository() }


    /**
     * A null image leaves imageData unchanged, so observers are not notified when a request yields
     * nothing.
     */
    fun  requestImage(prompt: List<Int>, style: String? = null) {
        launch {
            val image = repo.requestImage(prompt, style)
            image?.also {
                _imageData.value = it
            }
        }
    }

    fun  requestConfig() {
        launch {
            val config = repo.requestConfig()
            config?.also {
                // Only text that passes isJson reaches Gson; anything else is dropped and the
                // previously published config stays in place.
                if (it.isJson()) {
                    _intelligenceConfig.value = Gson().fromJson(it, IntelligenceResponse::class.java)
                }
            }
        }
    }

    companion object {
        const val tempImageKey = "tempImageKey"
    }

}
