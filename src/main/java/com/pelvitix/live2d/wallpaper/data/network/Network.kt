/*
 * Wraps two Retrofit service interfaces behind one process-wide object, so callers make requests
 * without touching Retrofit directly. The companion getInstance overloads build the single Network
 * under a lock and store it. Later calls return the stored object and ignore their arguments. The
 * plain request methods hand back LiveData from Service, while the suspend methods call
 * BaseService and await the response body.
 */
package com.pelvitix.live2d.wallpaper.data.network

import android.content.Context
import androidx.lifecycle.LiveData
import com.pelvitix.live2d.wallpaper.data.network.api.Service
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.api.BaseService
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.base.BaseNetwork
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.base.RetrofitNetwork
import okhttp3.ResponseBody

class Network : BaseNetwork {

    /**
     * Both services are created through the superclass's create after the super constructor has
     * finished, because Kotlin runs property initializers only once that call returns.
     */
    private val service: Service = create(Service::class.java)
    private val base: BaseService = create(BaseService::class.java)

    private constructor(retrofitNetwork: RetrofitNetwork) : super(retrofitNetwork)

    private constructor(url: String, context: Context) : super(url, context)

    /**
     * Falls back to a fixed base address when the caller supplies only a Context.
     */
    private constructor(context: Context) : this("https://api.example", context)


    fun post(
        url: String,
        postMap: HashMap<String, Any>,
    ): LiveData<String> =
        service.post(url, postMap)


    fun get(
        url: String,
        queryMap: HashMap<String, Any>,
    ): LiveData<String> =
        service.get(url, queryMap)


    fun get(
        url: String,
    ): LiveData<String> =
        service.get(url)


    suspend fun getResponse(
        url: String,
    ): ResponseBody = base.getResponse(url).await()


    suspend fun postResponse(
        url: String,
        map: Map<String, Any>,
    ): ResponseBody = base.postResponse(url, map).await()


    suspend fun postLiveData(
        url: String,
        mainClassId: String,
        classId: String,
        channel: String,
    ): ResponseBody = base.postLiveDataList(url, mainClassId, classId, channel).await()

    /**
     * Sends the platform as the fixed value "android"; every other field comes from the caller.
     */
    suspend fun fetchWallpaper(
        url: String,
        type: String,
        ip: String,
        channel: String,
        pageNumber: Int,
    ): ResponseBody {
        return (
            base.fetchWallpaper(
                url = url,
                platform = "android",
                type = type,
                ip = ip,
                channel = channel,
                pageNumber = pageNumber,
            )
        ).await()
    }

    companion object {

        private var instance: Network? = null
        private val lock = Any()


        /**
         * Whichever getInstance overload runs first fixes the base address. For example,
         * getInstance(urlA, ctx) followed by getInstance(urlB, ctx) returns the Network built with
         * urlA.
         */
        fun getInstance(url: String, context: Context): Network =
            synchronized(lock) {
                instance ?: Network(url, context).also { instance = it }
            }


        fun getInstance(context: Context): Network =
            synchronized(lock) {
                instance ?: Network(context).also { instance = it }
            }

        fun getInstance(retrofitNetwork: RetrofitNetwork): Network =
            synchronized(lock) {
                instance ?: Network(retrofitNetwork).also { instance = it }
            }
    }
}
