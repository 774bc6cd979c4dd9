/*
 * Holds purchase button colors, with separate premium and basic backgrounds, a tittle field and
 * per-device text sizes.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class PurchaseButtonTheme(
    val bgColor: String,
    val bgPremiumColor: String,
    val bgBasicColor: String,
    val textColor: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val tittle: String
)
