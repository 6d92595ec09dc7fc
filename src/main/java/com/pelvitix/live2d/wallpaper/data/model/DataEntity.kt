/*
 * Immutable holder for an errcode integer and an exchangecode string.
 */
package com.pelvitix.live2d.wallpaper.data.model

data class DataEntity(val errcode: Int,
                      val exchangecode: String)
