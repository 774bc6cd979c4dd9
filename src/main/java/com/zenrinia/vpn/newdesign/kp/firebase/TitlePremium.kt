/*
 * Matches Title field for field; only the type name differs.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class TitlePremium(
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val title: String
)
