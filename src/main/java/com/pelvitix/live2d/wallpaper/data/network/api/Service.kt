package com.pelvitix.live2d.wallpaper.data.network.api

import androidx.lifecycle.LiveData
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface Service {
    /**
     * 带参数的POST接口
     *
     * @param url 接口地址
     * @param postMap 参数
     */
    @FormUrlEncoded
    @POST
    fun post(@Url url: String, @FieldMap postMap: HashMap<String, Any>): LiveData<String>

    /**
     * 带参数的GET接口
     *
     * @param url 接口地址
     * @param queryMap 参数
     */
    @GET
    fun get(
        @Url url: String?,
        @QueryMap queryMap: HashMap<String, Any>,
    ): LiveData<String>

    /**
     * 无参数的GEt接口
     * @param url 接口地址
     */
    @GET
    fun get(
        @Url url: String?,
    ): LiveData<String>
}
