/*
 * Item kinds whose ordinals serve as numeric tags, so reordering the entries changes the values
 * that Footer stores.
 */
package com.pelvitix.live2d.wallpaper.data.model

enum class DataType{
    NONE ,
    FOOTER,
    BANNER,
    HOME_REC_IMAGE,
}
