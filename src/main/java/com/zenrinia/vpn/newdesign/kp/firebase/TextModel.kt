/*
 * Text style holder for Gson; the JSON key "tittle" fills title, and bgColor defaults to white.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

import com.google.gson.annotations.SerializedName

data class TextModel(
    @SerializedName("tittle")
    val title: String,
    val fontSizeMobile: Int,
    val fontSizeTablet: Int,
    val textColor: String,
    val bgColor: String = "#FFFFFF"
)
