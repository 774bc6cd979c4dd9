/*
 * Holds a title string with its color and its phone, tablet and TV sizes.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class Title(
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val title: String
)
