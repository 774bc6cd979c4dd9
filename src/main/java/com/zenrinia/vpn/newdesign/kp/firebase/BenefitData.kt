/*
 * Holds two benefit lists plus one text color and title and subtitle sizes, each in default,
 * tablet and tv variants.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class BenefitData(
    val benefit: ArrayList<Benefit>,
    val benefit_basic: ArrayList<BenefitBasic>,
    val text_color: String,
    val text_size_subtitle: Int,
    val text_size_subtitle_tablet: Int,
    val text_size_subtitle_tv: Int,
    val text_size_title: Int,
    val text_size_title_tablet: Int,
    val text_size_title_tv: Int
)
