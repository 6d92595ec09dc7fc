/*
 * Fetches AI image-generation results and the AI configuration from the backend as raw response
 * strings. Both calls run inside withIO and return null without sending a request when
 * App.mContext is not yet set.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.intelligence

import com.pelvitix.live2d.wallpaper.App
import com.pelvitix.live2d.wallpaper.data.network.Network
import com.pelvitix.live2d.wallpaper.data.network.api.apiUrl
import com.pelvitix.live2d.wallpaper.ui.base.BaseRepository

class IntelligenceRepository : BaseRepository() {

    /**
     * 请求AI生成图片
     */
    suspend fun requestImage(prompt: List<Int>, style: String? = null): String? {
        return withIO {
            val context = App.mContext ?: return@withIO null
            println("yes:$prompt")
            // Prompt ids go out as one comma-separated string, e.g. [3, 7, 12] becomes "3,7,12";
            // an empty list gives an empty value.
            val value = prompt.joinToString(",")
            println("value:$value")
            val params = HashMap<String, String>()
            params["prompt"] = value
            params["styles"] = ""
            val url = "$apiUrl/ai/image"
            Network.getInstance(context)
                .postResponse(
                    url,
                    params
                ).string()
        }
    }

    /**
     * 请求AI配置
     */
    suspend fun requestConfig(): String? {
        return withIO {
            val context = App.mContext ?: return@withIO null
            val url = "$apiUrl/ai/config"
            Network.getInstance(context).getResponse(url).string()
        }
    }

}
