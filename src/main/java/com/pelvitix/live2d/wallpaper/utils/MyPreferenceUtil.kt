/*
 * Keeps the app's persisted settings as properties of one singleton, such as privacy consent, tab
 * and menu choices, wallpaper paths, device and open ids, and sound and push switches. Each
 * property hands its reads and writes to a SharedPreferenceDelegates delegate that is given a
 * default value, so callers only read or assign fields.
 */
package com.pelvitix.live2d.wallpaper.utils

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.pelvitix.live2d.wallpaper.App

/**
 * Kotlin initializes this object on first access to any member, so App.mContext must already be
 * set by then.
 */
object MyPreferenceUtil {

    /**
     * This is computed once, during object initialization, so a later change to App.mContext does
     * not affect it.
     */
    var preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(App.mContext)

    // 是否同意隐私协议
    var AGREEPRIVACY by SharedPreferenceDelegates.boolean(false)

    // 是否已请求权限
    var PERMISSION_REQUESTED by SharedPreferenceDelegates.boolean(false)

    // 用户收藏列表
    var MYFAVORSET by SharedPreferenceDelegates.stringSet(mutableSetOf())

    // 选中tab
    var TAB_SELECT by SharedPreferenceDelegates.int(-1)

    // 收藏tab当前选中的值
    var FAVORITE_TAB_SELECT by SharedPreferenceDelegates.int(-1)

    // 菜单位置
    var MENU_POSITION by SharedPreferenceDelegates.int(-1)

    // 壁纸启动方式
    var WALLPAPER_LAUNCH_MODE by SharedPreferenceDelegates.int(-1)

    // 保存当前视频壁纸路径
    var CURRENT_VIDEO_PATH by SharedPreferenceDelegates.string("")

    // 保存上一个视频壁纸路径
    var LAST_VIDEO_PATH by SharedPreferenceDelegates.string("")

    // 保存当前的图片壁纸
    var CURRENT_IMG_PATH by SharedPreferenceDelegates.string("")

    // 是否首次打开
    var IS_FIRST by SharedPreferenceDelegates.boolean(true)

    // 当前的live2d项
    var LIVE2D_ITEM by SharedPreferenceDelegates.string("")

    // 保存fileIdList
    var FILE_ID_LIST by SharedPreferenceDelegates.string("[]")

    // 是否展示礼物
    var GIFT_DISPLAY by SharedPreferenceDelegates.boolean(true)

    // 设备UUID
     var DEVICE_UUID by SharedPreferenceDelegates.string("")

    // openid
     var OPEN_ID by SharedPreferenceDelegates.string("")

    // 是否开启声音
    var OPEN_AUDIO by SharedPreferenceDelegates.boolean(true)

    // 是否标记不再提醒
    var NEVER_SHOW by SharedPreferenceDelegates.boolean(false)

    // 是否推送
    var IS_PUSH by SharedPreferenceDelegates.boolean(true)
}
