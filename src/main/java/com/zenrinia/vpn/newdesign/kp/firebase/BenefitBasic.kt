/*
 * Same fields as Benefit; is_selected defaults to false and counts in equals.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class BenefitBasic(
    val image: String,
    val sub_title: String,
    val title: String,
var is_selected : Boolean = false
)
