/*
 * Holds the text, per-device sizes (phone, tablet, TV) and colour strings for a trending-title
 * banner.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class TrendingTitleTheme(
    var text: String,
    var text_for_basic: String,
    var text_size: Int,
    var text_size_tablet: Int,
    var text_size_tv: Int,
    var text_color: String,
    var bg_color: String
)
