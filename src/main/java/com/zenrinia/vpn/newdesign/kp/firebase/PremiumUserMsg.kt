/*
 * Holds a message title with its text color and per-device text sizes.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class PremiumUserMsg(
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val title: String
)
