/*
 * Immutable text, color and per-device size settings for a restore button.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class RestoreButtonTheme(
    val text: String,
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int
)
