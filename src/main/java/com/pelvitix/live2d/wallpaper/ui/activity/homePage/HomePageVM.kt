/*
 * Turns repository calls into read-only LiveData for observers. Each public method launches a
 * coroutine, waits for the repo's suspend call, and stores the result in a private MutableLiveData
 * that the matching getter exposes.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.homePage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvitix.live2d.wallpaper.data.model.VersionEntity
import com.pelvitix.live2d.wallpaper.ui.base.BaseViewModel

class HomePageVM : BaseViewModel() {
    private val _mVersionEntity = MutableLiveData<VersionEntity>()
    val mVersionEntity: LiveData<VersionEntity>
        get() = _mVersionEntity

    fun getVersion(channel: String, version : Int) {
        launch {
            // Assigning value, not postValue, is only allowed on the main thread, so this relies
            // on launch resuming there.
            _mVersionEntity.value = repo.getVersionCode(channel, version)
        }
    }

    private val _mResult = MutableLiveData<String>()
    val mResult: LiveData<String>
        get() = _mResult

    fun getConfig() {
        launch {
            _mResult.value = repo.getConfig()
        }
    }

    /**
     * Built lazily on the first getVersion or getConfig call.
     */
    private val repo: HomePageRepo by lazy { HomePageRepo() }

}
