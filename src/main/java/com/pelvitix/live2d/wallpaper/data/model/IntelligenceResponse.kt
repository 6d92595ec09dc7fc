package com.pelvitix.live2d.wallpaper.data.model

/**
 * 智能标签
 */
data class IntelligenceResponse(
    var list: List<IntelligenceKeywords> = mutableListOf(),
)
