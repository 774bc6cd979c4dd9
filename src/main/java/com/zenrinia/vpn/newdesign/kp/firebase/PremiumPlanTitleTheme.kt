/*
 * Holds a title's text, its color, and default, tablet and TV sizes.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class PremiumPlanTitleTheme(
    val text: String,
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int
)
