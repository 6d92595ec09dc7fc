package com.pelvitix.live2d.wallpaper.data.model

data class Keywords(
    var id: Int,
    var title: String,
    var value: String,
    var imageUrl: String? = null,
) {
    /**
     * Two keywords count as equal, and hash alike, whenever their ids match; title, value and
     * imageUrl are ignored here.
     */
    override fun equals(other: Any?): Boolean {
        val keywords = other as? Keywords
        return keywords != null && keywords.id == id
    }

    override fun hashCode(): Int {
        return id
    }
}
