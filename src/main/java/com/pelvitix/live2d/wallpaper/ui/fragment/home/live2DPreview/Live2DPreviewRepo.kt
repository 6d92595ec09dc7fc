/*
 * Sends the preview screen's wallpaper requests to the server: checking whether sharing is needed,
 * recording a share, and adding or removing a favorite. Each method posts the same udid and
 * wallpaperId form to a path under apiUrl through the Network instance, inside withIO. Only the
 * permission check parses its reply, into SharePermissionEntry with Gson, while the other three
 * return the raw body text.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.home.live2DPreview

import com.google.gson.Gson
import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.data.model.SharePermissionEntry
import com.pelvitix.live2d.wallpaper.data.network.Network
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.base.BaseRepository
import java.util.HashMap

class Live2DPreviewRepo : BaseRepository() {
    suspend fun getWallpaperPermission(udid: String, wallpaperId: String): SharePermissionEntry =
        withIO {
            val map = HashMap<String, String>().apply {
                put("udid", udid)
                put("wallpaperId", wallpaperId)
            }

            // The !! throws NullPointerException if App.mContext is still null, so the application
            // context must be set before any of these calls.
            val response = Network.getInstance(App.mContext!!)
                .postResponse("$apiUrl/checkNeedShare", map)
            val result = response.string()
            // Gson fills SharePermissionEntry fields by matching JSON names and ignores unknown
            // ones.
            Gson().fromJson(result, SharePermissionEntry::class.java)
        }

    suspend fun changeWallpaperPermission(udid: String, wallpaperId: String) =
        withIO {
            val map = HashMap<String, String>().apply {
                put("udid", udid)
                put("wallpaperId", wallpaperId)
            }

            val response = Network.getInstance(App.mContext!!)
                .postResponse("$apiUrl/wallpaperShare", map)
            response.string()
        }

    suspend fun addFavor(udid: String, wallpaperId: String) =
        withIO {
            val map = HashMap<String, String>().apply {
                put("udid", udid)
                put("wallpaperId", wallpaperId)
            }

            val response = Network.getInstance(App.mContext!!)
                .postResponse("$apiUrl/addFavorWallpaper", map)
            response.string()
        }

    suspend fun removeFavor(udid: String, wallpaperId: String) =
        withIO {
            val map = HashMap<String, String>().apply {
                put("udid", udid)
                put("wallpaperId", wallpaperId)
            }

            val response = Network.getInstance(App.mContext!!)
                .postResponse("$apiUrl/removeFavorWallpaper", map)
            response.string()
        }

}
