/*
 * Holds the auto-renew text and its colour, with a text size for each device type.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class AutoRenewTheme(
    val text: String,
    val text_color: String,
    // Integers
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int
)
