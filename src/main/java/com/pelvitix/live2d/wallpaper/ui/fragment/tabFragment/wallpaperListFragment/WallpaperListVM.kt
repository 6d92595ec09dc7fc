/*
 * Supplies the category tag list to observers through mTagList. It reads the list from the cache
 * in WallpaperCacheManager first and calls WallpaperListRepo only when the cache is empty or
 * stale.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.wallpaperListFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvitix.live2d.wallpaper.data.model.TagFilterEntity
import com.pelvitix.live2d.wallpaper.data.network.WallpaperCacheManager
import com.pelvitix.live2d.wallpaper.ui.base.BaseViewModel

class WallpaperListVM : BaseViewModel() {
    private val wallpaperList = MutableLiveData<String>()
    private val tagList = MutableLiveData<ArrayList<TagFilterEntity>>()
    val mTagList get(): LiveData<ArrayList<TagFilterEntity>> = tagList

    private val repo by lazy {
        WallpaperListRepo()
    }

    fun getTag() {
        launch {
            //先去获取缓存的tag列表
            val cachedClassList =
                WallpaperCacheManager.shared.fetchClassType()
            // A non-empty cache is posted at once. When needUpdate reports the cache as stale, the
            // repo call only refreshes the cache and its result is not posted, so the new list
            // shows up on a later getTag.
            if (cachedClassList.isNotEmpty()) {
                tagList.value = cachedClassList as ArrayList<TagFilterEntity>
                if (WallpaperCacheManager.shared.needUpdate(
                        "class_type_update_time_key",
                        1
                    )
                ) {
                    repo.getTagList()
                }
            } else {
                // With an empty cache, the list fetched from the network is what observers
                // receive.
                tagList.value = repo.getTagList()
            }
        }

    }
}
