/*
 * Loads wallpaper, favorite and advertisement lists inside launch and publishes them through
 * LiveData that the UI observes. Wallpapers and advertisements are read from WallpaperCacheManager
 * first: cached data is posted at once, and a repository request follows when the cache reports it
 * needs updating. The repository is called directly when nothing is cached or a refresh is forced.
 * Favorites always come straight from the repository.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.home.commonWallpaperList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson

import com.pelvitix.live2d.wallpaper.data.model.AdvertiseListWithTag
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.data.model.Live2DListWithTag
import com.pelvitix.live2d.wallpaper.data.network.WallpaperCacheManager
import com.pelvitix.live2d.wallpaper.ui.base.BaseViewModel

class CommonWallpaperVM : BaseViewModel() {
    private val wallpaperList = MutableLiveData<Live2DListWithTag>()
    private val favoriteList = MutableLiveData<Live2DListWithTag>()
    private val advertisementList = MutableLiveData<AdvertiseListWithTag?>()
    val mWallpaperList: LiveData<Live2DListWithTag> = wallpaperList
    val mFavoriteWallpaperList: LiveData<Live2DListWithTag> = favoriteList
    val mAdvertisementList: LiveData<AdvertiseListWithTag?> = advertisementList
    private val repo: CommonWallpaperRepo by lazy {
        CommonWallpaperRepo()
    }

    fun getWallpaperList(mainTag: String?, tag: String?, forceUpdate: Boolean = false) {
        launch {
            
            // Null tags become empty strings so the cache lookup and the request use the same key;
            // for example, mainTag null and tag "x" look up ("", "x").
            val safeMainTag = mainTag ?: ""
            val safeTag = tag ?: ""
            
            
            val cachedWallpapers = WallpaperCacheManager.shared.fetchWallpaper(safeMainTag, safeTag)
            
            // A forceUpdate of true bypasses the cache even when it holds items.
            if (cachedWallpapers.isNotEmpty() && !forceUpdate) {
                // Show cached data first, then refresh the cache when it is stale
                val cachedListItem = Live2DListWithTag(
                    cachedWallpapers as ArrayList<Live2DItem>,
                    safeMainTag,
                    safeTag
                )
                wallpaperList.value = cachedListItem
                
                
                if (WallpaperCacheManager.shared.needUpdate("wallpaper_update_time_key")) {
                    // The result is not assigned to wallpaperList, so observers keep the cached
                    // list during this load.
                    repo.getWallpaperList(safeMainTag, safeTag) 
                }
            } else {
                
                // With an empty cache or a forced update, nothing is posted until the repository
                // returns.
                wallpaperList.value = repo.getWallpaperList(safeMainTag, safeTag)
            }
        }
    }
        
    fun getFavorList(mTag: String?, udid: String) {
        launch {
            favoriteList.value = repo.getFavorList(mTag, udid)
        }
    }
    fun getAdvertisementList() {
        launch {
            val cachedAdvertise = WallpaperCacheManager.shared.fetchAdvertise()
            if (cachedAdvertise != null) {
                advertisementList.value = cachedAdvertise
                // The stale cache is rewritten, so the next load shows the fresh advertisements.
                if (WallpaperCacheManager.shared.needUpdate("advertise_update_time_key")) {
                    WallpaperCacheManager.shared.updateAdvertise(Gson().toJson(repo.getAdvertisementList()))
                }
            } else {
                // Without cached advertisements, observers wait for the repository result.
                advertisementList.value = repo.getAdvertisementList()
            }
        }
    }
}
