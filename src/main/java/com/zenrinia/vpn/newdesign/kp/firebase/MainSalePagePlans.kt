/*
 * Holds one plan's title and price text styling, with separate tablet font sizes.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

/**
 * freeDays stays mutable after construction, and bgColor defaults to white when omitted.
 */
data class MainSalePagePlans(
    val tag: String,
    val title: String,
    val fontColor: String,
    val fontSize: Int,
    val fontSizeTablet: Int,
    val price: String,
    val priceTextColor: String,
    val priceTextSize: Int,
    val priceTextSizeTablet: Int,
    var freeDays: String = "",
    val bgColor: String = "#FFFFFF"
)
