/*
 * Throwable carrying errorMessage and errorCode; Throwable's own message stays null.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.http

class ApiException(
    val errorMessage: String,
    val errorCode: Int
) : Throwable()
