/*
 * One text with a string color and three device-specific sizes.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class FreeTrialTheme(
     val text:String,
     val text_color:String,
     val text_size:Int,
     val text_size_tablet:Int,
     val text_size_tv:Int

)
