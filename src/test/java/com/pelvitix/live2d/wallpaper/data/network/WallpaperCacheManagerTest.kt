/*
 * Checks the staleness rule of the shared wallpaper cache. A key with no stored time needs an
 * update, and a fresh write does not. A time stored 25 hours back is stale for a one-day limit but
 * not for a two-day one.
 */
package com.pelvitix.live2d.wallpaper.data.network

import com.blankj.utilcode.util.SPUtils
import com.pelvitix.live2d.wallpaper.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WallpaperCacheManagerTest : AppTest() {

    @Test
    fun aCacheIsStaleWhenNeverWrittenOrOlderThanItsDays() {
        SPUtils.getInstance().clear(true)
        val cache = WallpaperCacheManager.shared
        val key = WallpaperCacheManager.classTypeLastUpdateTimeKey
        assertTrue(cache.needUpdate(key))
        cache.updateClassTypeCache("[]")
        assertFalse(cache.needUpdate(key, 1))
        SPUtils.getInstance().put(key, System.currentTimeMillis() - 25 * 3600 * 1000L)
        assertTrue(cache.needUpdate(key, 1))
        assertFalse(cache.needUpdate(key, 2))
    }
}
