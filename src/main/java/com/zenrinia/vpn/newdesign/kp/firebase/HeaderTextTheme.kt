/*
 * Holds header text, a hex color and phone, tablet and TV sizes, all with defaults.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class HeaderTextTheme(
    val text: String = "Become 40% happier with\nsuper VPN Premium",
    val text_color: String = "#FFFFFF",
    val text_size: Int = 12,
    val text_size_tv: Int = 12,
    val text_size_tablet: Int = 12
)
