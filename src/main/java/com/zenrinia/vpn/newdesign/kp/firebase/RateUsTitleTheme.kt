/*
 * Immutable value holding the text, color strings and phone, tablet and TV text sizes for a title,
 * a subtitle and a button.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

/**
 * No field has a default, so every value must be supplied when it is constructed.
 */
data class RateUsTitleTheme(
    val textTitle: String,
    val text_size_title: Int,
    val text_size_tablet_title: Int,
    val text_size_tv_title: Int,
    val text_color_title: String,

    val textSubTitle: String,
    val text_size_subtitle: Int,
    val text_size_tablet_subtitle: Int,
    val text_size_tv_subtitle: Int,
    val text_color_subtitle: String,

    val textButton: String,
    val textButtonColor: String,
    val text_size_button: Int,
    val text_size_tablet_button: Int,
    val text_size_tv_button: Int
)
