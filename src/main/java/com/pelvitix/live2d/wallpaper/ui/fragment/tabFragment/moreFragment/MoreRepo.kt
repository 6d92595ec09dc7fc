/*
 * Fetches the version record: withIO runs a request to apiUrl plus "/versions", and Gson maps the
 * body text to VersionEntity. Nothing is caught here, so failures reach the caller.
 */
package com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment

import com.google.gson.Gson
import com.pelvitix.live2d.wallpaper.data.model.VersionEntity
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.base.BaseRepository

class MoreRepo : BaseRepository() {
    suspend fun getVersionCode(): VersionEntity {
        return withIO {
            val body = getHttpResponse(apiUrl + "/versions")
            Gson().fromJson(body.string(), VersionEntity::class.java)
        }
    }


}
