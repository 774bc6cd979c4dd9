/*
 * Immutable record of one premium plan: color strings, phone, tablet and TV text sizes, a Double
 * price, free days kept as text, and display flags.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class PremiumPlans(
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
    val isFreeTrial : Boolean
)
