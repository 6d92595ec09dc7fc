/*
 * Downloads the category list from the getClassList endpoint inside withIO and passes the raw JSON
 * to WallpaperCacheManager before parsing it. It then returns that JSON parsed by Gson as
 * TagFilterEntity items.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.wallpaperListFragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvitix.live2d.wallpaper.data.model.TagFilterEntity
import com.pelvitix.live2d.wallpaper.data.network.WallpaperCacheManager
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.base.BaseRepository

class WallpaperListRepo : BaseRepository() {
    suspend fun getTagList(): ArrayList<TagFilterEntity> {
        return withIO {
            val response = getHttpResponse("${apiUrl}/android/v2/getClassList")
            val json = response.string()
            WallpaperCacheManager.shared.updateClassTypeCache(json)
            // Gson builds an ArrayList for a List type, which is what the cast relies on.
            Gson().fromJson<Any>(
                json,
                object : TypeToken<List<TagFilterEntity>>() {}.type
            ) as ArrayList<TagFilterEntity>
        }
    }
}
