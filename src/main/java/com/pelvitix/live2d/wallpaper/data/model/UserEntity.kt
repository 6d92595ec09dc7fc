/*
 * Holds a user's avatar, name, openid and unionid, all required strings.
 */
package com.pelvitix.live2d.wallpaper.data.model

data class UserEntity(val avatar: String, val name: String, val openid: String, val unionid:
String)
