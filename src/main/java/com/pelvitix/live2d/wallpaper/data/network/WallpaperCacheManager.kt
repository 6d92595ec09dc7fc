/*
 * Caches wallpaper lists, class-type tags and advertise data as JSON strings in the default
 * SPUtils preference store. Each category also gets a write timestamp that callers pass to
 * needUpdate to decide whether to refetch. The update methods store the JSON first and then stamp
 * the current time. The fetch methods parse the stored JSON back, returning an empty list or null
 * when nothing is stored.
 */
package com.pelvitix.live2d.wallpaper.data.network

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvitix.live2d.wallpaper.data.model.AdvertiseListWithTag
import com.pelvitix.live2d.wallpaper.data.model.Live2DItem
import com.pelvitix.live2d.wallpaper.data.model.TagFilterEntity
import java.util.Date

class WallpaperCacheManager {

    companion object {
        /**
         * Lazily created shared instance; it holds no fields, so all cached state lives in
         * preferences.
         */
        val shared: WallpaperCacheManager by lazy {
            WallpaperCacheManager()
        }
        const val wallpaperUpdateKey = "wallpaper_update_key"
        const val lastUpdateTimeKey = "wallpaper_update_time_key"

        const val classTypeUpdateKey = "class_type_update_key"
        const val classTypeLastUpdateTimeKey = "class_type_update_time_key"

        const val advertiseUpdateKey = "advertise_update_key"
        const val advertiseLastUpdateTimeKey = "advertise_update_time_key"
    }

    fun fetchWallpaper(mainClassId: String, classId: String): List<Live2DItem> {
        // Key per class pair, e.g. mainClassId "3" and classId "7" gives
        // "wallpaper_update_key_3_7".
        val key = "${wallpaperUpdateKey}_${mainClassId}_${classId}"
        val wallpaperListJson = SPUtils.getInstance().getString(key)
        val wallpaperList = if (!wallpaperListJson.isNullOrEmpty()) {
            val gson = Gson()
            // TypeToken keeps the generic element type so Gson builds Live2DItem objects instead
            // of generic maps.
            val listType = object : TypeToken<List<Live2DItem>>() {}.type
            gson.fromJson<List<Live2DItem>?>(wallpaperListJson, listType) as ArrayList<Live2DItem>
        } else {
            emptyList()
        }
        return wallpaperList
    }

    fun updateWallpaperCache(
        list: List<Live2DItem>,
        mainClassId: String,
        classId: String
    ) {
        val gson = Gson()
        val wallpaperListJson = gson.toJson(list)
        // Delegates to the string overload so both entry points share the same key and timestamp
        // handling.
        updateWallpaperCache(wallpaperListJson, mainClassId, classId)
    }

    fun updateWallpaperCache(jsonValue: String, mainClassId: String, classId: String) {
        val key = "${wallpaperUpdateKey}_${mainClassId}_${classId}"
        SPUtils.getInstance().put(key, jsonValue)
        // A single timestamp key covers every class pair, so writing any pair makes
        // needUpdate(lastUpdateTimeKey) treat all pairs as fresh.
        updateUpdateTime(lastUpdateTimeKey)
    }


    fun fetchClassType(): List<TagFilterEntity> {
        val classTypeJson = SPUtils.getInstance().getString(classTypeUpdateKey)
        val classList = if (!classTypeJson.isNullOrEmpty()) {
            val gson = Gson()
            val listType = object : TypeToken<List<TagFilterEntity>>() {}.type
            gson.fromJson<List<TagFilterEntity>?>(classTypeJson, listType) as ArrayList<TagFilterEntity>
        } else {
            emptyList()
        }
        return classList
    }

    fun updateClassTypeCache(jsonValue: String) {
        SPUtils.getInstance().put(classTypeUpdateKey, jsonValue)
        updateUpdateTime(classTypeLastUpdateTimeKey)
    }


    fun fetchAdvertise(): AdvertiseListWithTag? {
        val advertiseJson = SPUtils.getInstance().getString(advertiseUpdateKey)
        val advertiseList = if (!advertiseJson.isNullOrEmpty()) {
            val gson = Gson()
            // Returns null when nothing is cached, so callers must handle the absent case.
            gson.fromJson(advertiseJson, AdvertiseListWithTag::class.java)
        } else {
            null
        }
        return advertiseList
    }

    fun updateAdvertise(jsonValue: String) {
        SPUtils.getInstance().put(advertiseUpdateKey, jsonValue)
        updateUpdateTime(advertiseLastUpdateTimeKey)
    }


    private fun updateUpdateTime(key: String) {
        val timeNow = Date().time
        SPUtils.getInstance().put(key, timeNow)
    }

    fun clearUpdateTime(key: String) {
        // Removing the timestamp makes lastUpdateTime return null, so the next needUpdate for this
        // key returns true.
        SPUtils.getInstance().remove(key, true)
    }

    private fun lastUpdateTime(key: String): Date? {
        // A stored 0, or a missing key that defaults to 0, counts as never written.
        val timeLong = SPUtils.getInstance().getLong(key, 0)
        val lastUpdateTime = if (timeLong == 0L) {
            null
        } else {
            Date(timeLong)
        }
        return lastUpdateTime
    }


    /**
     * With duration 1 the limit is 86,400,000 ms; a write 25 hours ago (90,000,000 ms) returns
     * true, while exactly 24 hours returns false because the comparison is strict.
     */
    fun needUpdate(key: String, duration: Int = 1): Boolean {
        val lastUpdateTime = lastUpdateTime(key)
        return if (lastUpdateTime == null) {
            true
        } else {
            val timeNow = Date().time
            // duration is in days; computed in Long to avoid Int overflow
            (timeNow - lastUpdateTime.time) > (duration * 24L * 60 * 60 * 1000)
        }
    }
}
