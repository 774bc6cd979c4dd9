/*
 * Holds one checklist entry: its title, a selection flag, a text color and three text sizes.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class Check(
    val isSelected: Boolean,
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val title: String
)
