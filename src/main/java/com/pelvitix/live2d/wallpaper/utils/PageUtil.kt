package com.pelvitix.live2d.wallpaper.utils

import com.pelvitix.live2d.wallpaper.data.model.Live2DItem

import java.util.ArrayList

/**
 * Slices an in-memory list into 1-based pages. It returns a subList view backed by the given
 * ArrayList, or a new empty list when there is nothing to show.
 */
object PageUtil {
    /**
     *
     * @param list 内存中的所有数据
     * @param pageNum 页码
     * @param pageSize 每页大小
     */
    fun startPage(list: ArrayList<Live2DItem>?, pageNum: Int, pageSize: Int): List<Live2DItem> {
        if (list == null) return ArrayList()
        if (list.isEmpty()) return ArrayList()

        //最大页码
        val maxPage = if (list.size % pageSize == 0) {
            list.size / pageSize
        } else {
            list.size / pageSize + 1
        }
        // With 5 items and pageSize 10, page 2 returns an empty list here.
        if (list.size < pageSize && pageNum > 1) return arrayListOf()
        var startIndex = (pageNum - 1) * pageSize
        var toIndex = list.size
        // With 25 items, page 3 spans indices 20 to 25.
        if (pageNum == maxPage) {//最后一页特判
            startIndex = (pageNum - 1) * pageSize
            toIndex = list.size
        } else if (startIndex > list.size) {
            //页码超过最大页码，返回空集合
            startIndex = list.size
            // With 25 items, page 4 starts at 30, so both bounds clamp to 25 and the view is
            // empty.
            toIndex = list.size
        } else if (pageNum * pageSize <= list.size) {
            startIndex = (pageNum - 1) * pageSize
            // With 25 items, page 2 spans indices 10 to 20.
            toIndex = startIndex + pageSize
        }
        return list.subList(startIndex, toIndex)
    }
}
