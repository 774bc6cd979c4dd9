/*
 * One entry's title, color and per-device text sizes, all required at construction.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class LoginList(
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val title: String
)
