/*
 * Immutable pair holding the open_flow_ball flag and a host string.
 */
package com.pelvitix.live2d.wallpaper.data.model

data class ConfigEntity(val open_flow_ball: Boolean,
                        val host: String)
