/*
 * Holds a button's title and colours, with a text size for each device type.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class BasicButton(
    val bg_color: String,
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val title: String
)
