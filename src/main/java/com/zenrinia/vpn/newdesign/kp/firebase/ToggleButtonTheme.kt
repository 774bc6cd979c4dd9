/*
 * Text style for a toggle, with separate label text and color for the basic and premium plans; the
 * premium label defaults to empty.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class ToggleButtonTheme(
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val toggleBasicPlanText: String,
    val togglePremiumPlanText: String = "",
    val text_color_basic_plan: String,
    val text_color_premium_plan: String
)
