/*
 * Holds the unlock-servers caption styling, with defaults for every field so an instance can be
 * built without arguments.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class UnlockServerTextTheme(
    val text: String = "Unlock all Basic & Streaming Servers",
    val text_color: String = "#FFFFFF",
    val text_size: Int = 12,
    val text_size_tablet: Int = 12,
    val text_size_tv: Int = 12
)
