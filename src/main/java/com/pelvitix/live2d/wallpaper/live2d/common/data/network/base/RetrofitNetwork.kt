/*
 * Builds a Retrofit instance on an OkHttp client with a 10 MiB disk cache that falls back to
 * cached responses when a request fails. Builder collects the context, base URL, extra
 * interceptors, cookie jar and converter or call adapter factories. build() then assembles the
 * client and wraps the Retrofit, whose create() returns service implementations. with() has to be
 * called before any call that touches the OkHttp builder, because that lazy builder creates the
 * cache from the context.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.data.network.base

import android.content.Context
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.TimeUnit

class RetrofitNetwork private constructor(val retrofit: Retrofit) {

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    class Builder {
        // Created on first use by addInterceptor, addCookieJar or build. Interceptors added later
        // run after the offline fallback, since OkHttp calls application interceptors in the order
        // they were added.
        private val okHttpBuilder by lazy {
            OkHttpClient.Builder()
                .cache(this.cache)
                .addNetworkInterceptor(cacheInterceptor())
                .addInterceptor(offlineCacheInterceptor())
                .connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .callTimeout(10, TimeUnit.MINUTES)
        }

        private val retrofitBuilder = Retrofit.Builder()

        private val cache by lazy {
            // context!! throws if with() has not been called yet.
            val cacheDir = File(context!!.cacheDir, "offlineCache")
            val cacheSize = (10 * 1024 * 1024).toLong() // 10 MiB
            Cache(cacheDir, cacheSize)
        }

        private var url = ""
        private lateinit var retrofit: Retrofit
        private var context: Context? = null

        fun with(context: Context): Builder {
            this.context = context
            return this
        }

        fun setBaseUrl(baseUrl: String): Builder {
            this.url = baseUrl
            return this
        }

        fun addInterceptor(interceptor: Interceptor): Builder {
            this.okHttpBuilder.addInterceptor(interceptor)
            return this
        }

        fun addCookieJar(cookieJar: CookieJar): Builder {
            this.okHttpBuilder.cookieJar(cookieJar)
            return this
        }

        fun addConverterFactory(factory: Converter.Factory): Builder {
            this.retrofitBuilder.addConverterFactory(factory)
            return this
        }

        fun addCallAdapterFactory(factory: CallAdapter.Factory): Builder {
            this.retrofitBuilder.addCallAdapterFactory(factory)
            return this
        }

        // Each call builds a fresh OkHttpClient from the same shared builder. url must be set
        // through setBaseUrl first, because Retrofit rejects the empty default.
        fun build(): RetrofitNetwork {
            this.retrofit = retrofitBuilder.baseUrl(url)
                .client(okHttpBuilder.build())
                .build()
            return RetrofitNetwork(retrofit)
        }

        private fun cacheInterceptor(): Interceptor {
            return Interceptor { chain: Interceptor.Chain ->
                var request = chain.request()
                val cacheControl = CacheControl.Builder()
                    .maxStale(7, TimeUnit.DAYS)
                    .build()
                request = request.newBuilder()
                    .removeHeader("Pragma")
                    .cacheControl(cacheControl)
                    .build()
                chain.proceed(request)
            }
        }

        private fun offlineCacheInterceptor(): Interceptor {
            return Interceptor { chain ->
                var request = chain.request()
                // If proceeding throws, for example when the host can't be reached, the request is
                // retried from cache only, accepting entries up to 7 days stale. With nothing
                // cached, OkHttp answers that retry with a 504 response.
                try {
                    //如果没有网络，则启用 FORCE_CACHE
                    chain.proceed(request)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val cacheControl = CacheControl.Builder()
                        .onlyIfCached()
                        .maxStale(7, TimeUnit.DAYS)
                        .build()
                    request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .removeHeader("Pragma")
                        .build()
                    chain.proceed(request)
                }
            }
        }
    }
}
