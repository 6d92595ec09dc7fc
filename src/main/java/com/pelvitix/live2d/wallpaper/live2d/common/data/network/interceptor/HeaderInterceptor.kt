package com.pelvitix.live2d.wallpaper.live2d.common.data.network.interceptor

import android.content.Context
import com.pelvitix.live2d.wallpaper.utils.CHANNEL
import com.pelvitix.live2d.wallpaper.utils.getAppVersion
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's channel and version to every request. When the system property
 * "wallpaper.server" is set (e.g. http://127.0.0.1:8080), requests to the app's fixed hosts
 * (*.example) go to that server instead, path and query kept.
 */
class HeaderInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var url = chain.request().url
        val server = System.getProperty("wallpaper.server")
        if (!server.isNullOrEmpty() && url.host.endsWith(".example")) {
            val target = server.toHttpUrl()
            url = url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        }
        val request = chain.request().newBuilder()
            .url(url)
            .header("channel", CHANNEL)
            .header("versionCode", getAppVersion(context).toString())
            .build()
        return chain.proceed(request)
    }
}
