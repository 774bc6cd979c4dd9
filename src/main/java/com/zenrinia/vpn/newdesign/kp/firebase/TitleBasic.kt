/*
 * Same fields as Title, yet a distinct type that is not assignable to it.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class TitleBasic(
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val title: String
)
