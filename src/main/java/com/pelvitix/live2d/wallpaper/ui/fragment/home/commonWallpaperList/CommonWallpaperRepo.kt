/*
 * Fetches wallpaper, advertisement and favorite data inside withIO and returns it as tagged model
 * objects. Wallpaper lists come straight from the server, and their raw JSON is cached under the
 * main tag and tag. Favorites are not downloaded as items: the server returns only ids, which are
 * matched against the global allItemList.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.data.model.AdvertiseListWithTag
import com.pelvitix.live2d.wallpaper.data.model.FavorList
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.data.model.Live2DListWithTag
import com.pelvitix.live2d.wallpaper.data.network.Network
import com.pelvitix.live2d.wallpaper.data.network.WallpaperCacheManager
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.base.BaseRepository
import com.pelvitix.live2d.wallpaper.utils.CHANNEL
import com.pelvitix.live2d.wallpaper.utils.CustomGson
import com.pelvitix.live2d.wallpaper.utils.allItemList

class CommonWallpaperRepo : BaseRepository() {
    /**
     * Posts mainTag, tag and CHANNEL, then parses the body as a JSON array of Live2DItem; a null
     * parse becomes an empty list, so the caller always gets a list labelled with the tags it
     * asked for.
     */
    suspend fun getWallpaperList(mainTag:String,tag: String): Live2DListWithTag {
        return withIO {
            val jsonResult =
                Network.getInstance(App.mContext!!)
                    .postLiveData(
                        "${apiUrl}/android/v2/getResList",
                        mainTag,
                        tag,
                        CHANNEL
                    ).string()

            val result = Live2DListWithTag(
                CustomGson.buildGson()
                    .fromJson(jsonResult, object : TypeToken<List<Live2DItem>>() {}.type) as ArrayList<Live2DItem>? ?: arrayListOf(),
                mainTag,
                tag
            )
            // Only a non-empty response is written to the local cache
            if(jsonResult.isNotEmpty()){
                WallpaperCacheManager.shared.updateWallpaperCache(jsonResult, mainTag, tag)
            }
            result
        }
    }

    /**
     * The whole response body is parsed directly into AdvertiseListWithTag; the request carries no
     * parameters.
     */
    suspend fun getAdvertisementList(): AdvertiseListWithTag {
        return withIO {
            val jsonResult =
                Network.getInstance(App.mContext!!)
                    .getResponse("/advertise/all").string()
            Gson().fromJson(jsonResult, AdvertiseListWithTag::class.java)
        }
    }

    /**
     * The udid is the only request field. An item is kept when its id is among the returned
     * favorite ids and, unless mTag is all, its ip equals mTag: mTag x keeps only favorites whose
     * ip is x. The result's main tag is always all.
     */
    suspend fun getFavorList(mTag: String?, udid: String): Live2DListWithTag {
        return withIO {
            val mMap = HashMap<String, String>()
            mMap["udid"] = udid
            val jsonResult =
                Network.getInstance(App.mContext!!)
                    .postResponse(
                        "${apiUrl}/getFavorList",
                        mMap
                    ).string()

            val favorList = Gson().fromJson(jsonResult, FavorList::class.java).list
            println("getFavorList:${favorList}")
            // Works only on what allItemList holds at call time, so an empty global list yields no
            // favorites whatever the server returns.
            val result =
                ArrayList(allItemList.filter {
                    (
                            (if (mTag == "all") {
                                true
                            } else {
                                it.ip == mTag
                            })
                            &&
                            favorList.contains(it.id)
                            )
                }
                )
            println("getFavorList,tag:${mTag} result:${result}")

            Live2DListWithTag(
                result,
                "all",
                mTag!!
            )
        }
    }


}
