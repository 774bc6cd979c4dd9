/*
 * Groups LoginList entries with a heading's color, per-device sizes and tittle text.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class LoginListData(
    val loginList: List<LoginList>,
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val tittle: String
)
