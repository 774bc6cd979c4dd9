/*
 * Bundles title, message, two button labels, string colors and separate text sizes for phone,
 * tablet and TV, all stored unparsed and unchecked.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class ForceUpdateTheme(
    val title:String,
    val message:String,
    val text_size:Int,
    val text_size_tablet:Int,
    val text_size_tv:Int,
    val title_color:String,
    val message_color:String,
    val positiveButtontext:String,
    val negativeButtontext:String
)
