package com.pelvitix.live2d.wallpaper.live2d.common.data.network.cookies

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Keeps the cookies each host sets and sends them back to it, for as long as the process lives.
 */
class CookieManger(context: Context) : CookieJar {

    private val cookies = HashMap<String, MutableList<Cookie>>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val kept = this.cookies.getOrPut(url.host) { mutableListOf() }
        kept.removeAll { old -> cookies.any { it.name == old.name } }
        kept.addAll(cookies)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        return cookies[url.host]?.filter { it.expiresAt > now && it.matches(url) } ?: emptyList()
    }
}
