/*
 * Holds one plan's text styling, with default, tablet and TV sizes, plus price as Double, free
 * days as String, and three flags.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class BasicPlan(
    val bgColor: String,
    val fontColor: String,
    val fontSize: Int,
    val fontSizeTablet: Int,
    val fontSizeTv: Int,
    val freeDays: String,
    val price: Double,
    val priceTextColor: String,
    val priceTextSize: Int,
    val priceTextSizeTablet: Int,
    val priceTextSizeTv: Int,
    val tag: String,
    val title: String,
    val isShowTrending: Boolean,
    val isAutoRenew: Boolean,
    val isFreeTrial: Boolean
)
