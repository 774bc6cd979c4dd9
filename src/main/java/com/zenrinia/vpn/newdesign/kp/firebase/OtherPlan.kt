/*
 * Plan entry with the same fields and defaults as MainSalePagePlans, as a separate type.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

/**
 * Being a data class, equality and hashing compare all eleven fields.
 */
data class OtherPlan(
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
