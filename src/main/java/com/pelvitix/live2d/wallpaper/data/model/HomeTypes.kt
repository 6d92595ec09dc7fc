/*
 * Closed set of home tabs, each pairing a query value with a display title.
 */
package com.pelvitix.live2d.wallpaper.data.model

sealed class HomeTypes(val value: String, val name: String) {
    object Recommend : HomeTypes("recommend", "推荐")
    object Latest : HomeTypes("latest", "最新")
    object Favorite : HomeTypes("favorite", "收藏")
    object More : HomeTypes("more", "更多")
    object Live2d : HomeTypes("live2d", "L2D")
    object Animation : HomeTypes("video", "动态")
    object Static : HomeTypes("image", "静态")

    companion object {
        /**
         * Builds a new list on every call, in tab order rather than declaration order, so Live2d,
         * Animation and Static come before Favorite and More. allTitles maps this same order to
         * titles.
         */
        fun allTypes() = arrayListOf<HomeTypes>(
            Recommend,
            Latest,
            Live2d,
            Animation,
            Static,
            Favorite,
            More,
        )

        fun allTitles(): List<String> {
            return allTypes().map { it.name }
        }
    }
}
