/*
 * Model for a list footer that carries a load status. Its dataTypes defaults to FOOTER's ordinal,
 * which is 1.
 */
package com.pelvitix.live2d.wallpaper.data.model

data class Footer(
    var status: Int,
    override var dataTypes: Int = DataType.FOOTER.ordinal
) : Model() {
    companion object {
        const val START_LOAD = 0x0001
        const val FINISH_LOAD = 0x0002
    }
}
