/*
 * Holds a message title with its color and default, tablet and TV sizes.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class BasicUserMsg(
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val title: String
)
