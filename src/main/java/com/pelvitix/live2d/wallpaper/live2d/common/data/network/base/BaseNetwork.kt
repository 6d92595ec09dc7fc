/*
 * Base for network classes: it builds a Retrofit client and creates service interfaces from it.
 * Unless a RetrofitNetwork is passed in, that client gets a LiveData call adapter, Gson and scalar
 * converters, full body logging, headers and cookies. The suspending await turns a Retrofit Call
 * into a coroutine result and stores each successful ResponseBody's text in SPUtils under the
 * request URL. When a response has no body, it returns that stored text, or else turns the error
 * body into an exception. runInNetwork moves a block onto the IO dispatcher.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.data.network.base

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.callAdapter.LiveDataCallAdapterFactory
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.cookies.CookieManger
import com.pelvitix.live2d.wallpaper.live2d.common.data.network.interceptor.HeaderInterceptor
import com.pelvitix.live2d.wallpaper.live2d.common.utils.HSdkLog
import com.pelvitix.live2d.wallpaper.live2d.common.utils.isJson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

open class BaseNetwork {

    /**
     * Set only by the RetrofitNetwork constructor; when present, create uses it instead of the
     * default client.
     */
    private var retrofit: RetrofitNetwork? = null

    /**
     * Assigned only by the Context constructors; create reads it only when retrofit is null.
     */
    private lateinit var defaultRetrofit: RetrofitNetwork

    /**
     * Copies the request and writes its body into an in-memory buffer to get readable text for the
     * response log.
     */
    internal fun bodyToString(request: Request): String {
        //获取request的创建者builder
        val copy = request.newBuilder().build()
        //创建一个Buffer
        val buffer = Buffer()
        //copy的请求体写入Buffer
        copy.body?.writeTo(buffer)
        return buffer.readUtf8()
    }

    companion object {
        private const val TAG = "BaseNetwork"
        /**
         * Base URL used when only a Context is given.
         */
        const val BaseUrl = "https://api.example"
    }

    constructor(context: Context) : this(BaseUrl, context)

    constructor(url: String = "", context: Context) {
        defaultRetrofit = RetrofitNetwork.Builder().with(context).setBaseUrl(url)
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addInterceptor(HttpLoggingInterceptor().apply {
                    // BODY level logs headers and full bodies of both requests and responses.
                    level = HttpLoggingInterceptor.Level.BODY
                })
                .addInterceptor(HeaderInterceptor(context))
                .addCookieJar(CookieManger(context))
                .build()
    }

    constructor(retrofit: RetrofitNetwork) {
        this.retrofit = retrofit
    }

    protected fun <T : Any> create(service: Class<T>): T {
        return retrofit?.create(service) ?: defaultRetrofit.create(service)
    }

    /**
     * The key is the full request URL, query string included, so each page or parameter set has
     * its own entry and a newer result overwrites an older one.
     */
    fun cacheCommonGsonResult(url: String, result: String) {
        Log.d(TAG, "cacheCommonGsonResult: $result, in url: $url")
        SPUtils.getInstance().put(url, result)
    }

    /**
     * Returns null when nothing has been stored for this URL.
     */
    fun fetchCacheCommonGsonResult(url: String): String? {
        return SPUtils.getInstance().getString(url, null)
    }

    protected suspend fun <T> Call<T>.await(): T {
        return suspendCoroutine { continuation ->
            enqueue(object : Callback<T> {
                override fun onFailure(call: Call<T>, t: Throwable) {
                    HSdkLog.d("#获取网络回调 >> onFailure " +
                            " \n message =   ${t.message}" +
                            ", 请求地址: ${call.request().url}")
                    // Transport failures are rethrown to the caller; the cache is consulted only
                    // when a response arrives without a body.
                    continuation.resumeWithException(t)
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val body = response.body()
                    // The URL of the original call serves as the cache key for both storing and
                    // reading.
                    val url = this@await.request().url.toString()
                    HSdkLog.d("#获取网络回调 >> onResponse " +
                            "\n body = ${body}" +
                            ", 请求地址: ${call.request().url}" +
                            "， 请求方式： ${call.request().method}" +
                            ", 请求参数：${bodyToString(call.request())}"
                    )
                    if (body != null) {
                        // string() consumes the body stream, so the text is wrapped in a new
                        // ResponseBody before resuming; the cast holds because the branch only
                        // runs when the body is a ResponseBody.
                        when (body) {
                            is ResponseBody -> {
                                // 缓存结果
                                body.string().also { result ->
                                    cacheCommonGsonResult(url, result)
                                    continuation.resume(result.toResponseBody() as T)
                                }
                            }
                            else -> continuation.resume(body)
                        }
                    } else {
                        // Retrofit leaves body null for unsuccessful responses, so, for example, a
                        // 500 on a URL that loaded before returns the last stored text as if it
                        // had succeeded.
                        fetchCacheCommonGsonResult(url)?.let {
                            continuation.resume(it.toResponseBody() as T)
                        } ?: response.errorBody()?.string()?.let {
                            // A JSON error body is expected to carry an "error" string, which
                            // becomes the exception message; any other text gives "data error".
                            if (it.isJson()) {
                                continuation.resumeWithException(RuntimeException(JSONObject(it)
                                        .getString("error")))
                            } else {
                                continuation.resumeWithException(RuntimeException("data error"))
                            }
                        } ?: continuation.resumeWithException(RuntimeException("data error"))
                    }
                }
            })
        }
    }

    suspend fun <T> runInNetwork(block: suspend () -> T): T {
        // The block runs on the IO pool and the caller resumes on its own context with the result.
        return withContext(Dispatchers.IO) {
            block()
        }
    }
}
