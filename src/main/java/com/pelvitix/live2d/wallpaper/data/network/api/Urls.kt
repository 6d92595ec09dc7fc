/*
 * Collects endpoint paths for the app's HTTP API and joins them to a configurable base address.
 * Most constants are relative paths meant to follow apiUrl through getAPIUrl. GET_INITIAL already
 * carries BASE_URL, so it is a full address. The JvmName annotation makes Java code reach apiUrl
 * through the UrlsKt class.
 */
@file:JvmName("UrlsKt")

package com.pelvitix.live2d.wallpaper.data.network.api

/**
 * 请求基本地址
 */
var apiUrl: String = ""

/**
 * 接口地址配置类
 */
class Urls {

    val url: String
    /**
     * Starts equal to url but can be reassigned, and the URL getter reads this field rather than
     * url.
     */
    var urltype: String

    constructor(url: String) {
        this.url = url
        this.urltype = url
    }

    fun getAPIUrl(url: String): String = apiUrl + url

    /**
     * GET_CLASS ends with an open type= query parameter, so callers append the type value directly
     * to it.
     */
    companion object {
        private const val BASE_URL: String = "https://api.example"


        const val REQUEST_AI_CONFIG = "/ai/config"

        const val REQUEST_AI_IMAGE = "/ai/image"
        const val UPLOAD_AI_IMAGE = "/ai/upload"

        /**
         * 获取初始化信息
         */
        const val GET_INITIAL = "$BASE_URL/android/getInitialConf"

        // 主页
        /**
         * 获取所有资源
         */
        const val POST_ALL = "/android/v2/getResList"

        /**
         * 获取类目标题列表
         */
        const val GET_CLASS = "/fetchClassTitleList?platform=android&type="

        /**
         * 获取所有类目
         */
        const val GET_ALL_CLASS = "/android/getClassList"

        // 三级界面
        /**
         * 获取壁纸
         */
        const val GET_WALLPAPER = "/fetchWallpaper"

        // 激活码兑换等

        /**
         * 添加新兑换码
         */
        const val GET_ADD_NEW_CODE = "/addNewExchangeCode"

        /**
         * 最新版本号
         */
        const val GET_VERSION_CODE = "/versions"

        /**
         * 获得兑换码
         */
        const val POST_GET_EXCHANGE_CODE = "/getExchangeCode"

        /**
         * 检查是否需要分享
         */
        const val POST_CHECK_NEED_SHARE = "/checkNeedShare"

        /**
         * 统计分享
         */
        const val POST_WALLPAPER_SHARE = "/wallpaperShare"

        // 收藏

        /**
         * 获取收藏
         */
        const val GET_FAVOR = "/getFavoriteWallpaper"

        /**
         * 添加收藏
         */
        const val POST_ADD_FAVOR = "/addFavorWallpaper"

        /**
         * 移除收藏
         */
        const val POST_REMOVE_FAVOR = "/removeFavorWallpaper"

        // 原生信息流

        /**
         * 获取原生信息流接口
         */
        const val GET_NATIVE_FLOW_LIST = "/advertise/all"

        // 反馈
        /**
         * 反馈接口
         */
        const val POST_FEEDBACK = "/android/userFeedBack"

        /**
         * 获取开屏数据
         */
        const val GET_AD_DATA = "/getOpenPage"
    }

    /**
     * Returns urltype, so once urltype is changed, URL no longer matches url.
     */
    val URL get() = urltype
}
