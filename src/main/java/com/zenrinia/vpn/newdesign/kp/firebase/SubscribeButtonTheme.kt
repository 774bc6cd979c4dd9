/*
 * Settings for a subscribe button: label, per-device text sizes, text color and background color.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class SubscribeButtonTheme(
    val text: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val text_color: String,
    val bg_color: String
)
