/*
 * Settings for a skip label; every field has a default, so SkipTextTheme() needs no arguments.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class SkipTextTheme(
    val text: String = "Skip",
    val text_color: String = "#FFFFFF",
    val text_size: Int = 14,
    val text_size_tablet: Int = 16,
    val text_size_tv: Int = 16
)
