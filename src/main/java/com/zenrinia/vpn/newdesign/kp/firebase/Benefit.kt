/*
 * Image, title and subtitle strings; only is_selected is mutable, starting false.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class Benefit(
    val image: String,
    val sub_title: String,
    val title: String,
var is_selected : Boolean = false
)
