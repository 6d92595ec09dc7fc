/*
 * Pairs a fixed id with a fileName that can be null and reassigned.
 */
package com.pelvitix.live2d.wallpaper.data.model

data class FileInfoEntity(val id: String,
                          var fileName: String?)
