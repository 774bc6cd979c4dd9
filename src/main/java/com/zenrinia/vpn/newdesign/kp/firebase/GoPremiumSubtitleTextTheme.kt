/*
 * Holds text, hex colors and phone, tablet and TV sizes for a subtitle and its title, with
 * defaults for any field left unset.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class GoPremiumSubtitleTextTheme(
    val text: String = "",
    val text_color: String = "#FFFFFF",
    val text_size: Int = 10,
    val text_size_tablet: Int = 14,
    val text_size_tv: Int = 14,
    val title_text: String = "Go Premium",
    val title_text_color: String = "#0A84FF",
    val title_text_size: Int = 14,
    val title_text_size_tablet: Int = 16,
    val title_text_size_tv: Int = 16
)
