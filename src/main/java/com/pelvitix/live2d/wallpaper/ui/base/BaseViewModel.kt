/*
 * Base classes for view models and repositories. launch runs a block in viewModelScope and turns
 * any failure except cancellation into an ApiException posted to errorLiveData. BaseRepository
 * offers a wrapper that runs a block on the IO dispatcher and a raw HTTP fetch.
 */
package com.pelvitix.live2d.wallpaper.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.data.network.Network
import com.pelvitix.live2d.wallpaper.live2d.common.http.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * Runs its work on the main thread; a failure ends up in errorLiveData instead of crashing.
 */
open class BaseViewModel : ViewModel() {

    val errorLiveData = MutableLiveData<ApiException>()

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled scope, such as a cleared ViewModel, stops instead of
            // being reported as an error.
            throw e
        } catch (e: Throwable) {
            // An ApiException keeps its own code; anything else is wrapped with code -1 and its
            // message, or its toString when the message is null.
            errorLiveData.value = e as? ApiException ?: ApiException(e.message ?: e.toString(), -1)
        }
    }
}

open class BaseRepository {

    suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

    /**
     * The !! throws if App.mContext is still null when this runs.
     */
    suspend fun getHttpResponse(url: String): ResponseBody = Network.getInstance(App.mContext!!).getResponse(url)
}
