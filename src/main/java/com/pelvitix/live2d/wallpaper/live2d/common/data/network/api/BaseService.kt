/*
 * Retrofit interface in which each endpoint takes its full address through @Url and returns the
 * raw ResponseBody, leaving parsing to callers. The POST methods send form-encoded bodies, either
 * from a free map or from three fixed fields. The GET methods fetch a URL as is or add paging and
 * filter query parameters.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.data.network.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.HashMap

interface BaseService {
    @FormUrlEncoded
    @POST
    fun postResponse(@Url url: String,
                     @FieldMap map: Map<String, @JvmSuppressWildcards Any>): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun postLiveDataList(@Url url: String,
                         @Field("mainClassId") mainClassId: String,
                         @Field("classId") classId: String,
                         @Field("channel") channel: String
    ): Call<ResponseBody>

    /**
     * Plain GET with no parameters beyond the given URL.
     */
    @GET
    fun getResponse(
            @Url url: String
    ): Call<ResponseBody>

    /**
     * 获取壁纸
     */
    @GET
    fun fetchWallpaper(
            @Url url: String,
            @Query("platform") platform: String,
            @Query("type") type: String,
            @Query("ip") ip: String,
            @Query("channel") channel: String,
            @Query("page_number") pageNumber: Int,
    ): Call<ResponseBody>
}
