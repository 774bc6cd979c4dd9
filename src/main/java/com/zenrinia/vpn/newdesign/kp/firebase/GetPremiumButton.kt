/*
 * A title, two gradient color strings, a text color and three device-specific text sizes.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class GetPremiumButton (
    val gradient_color1:String,
    val gradient_color2:String,
    val text_color:String,
    val text_size:Int,
    val text_size_tablet:Int,
    val text_size_tv:Int,
   val title:String

)
