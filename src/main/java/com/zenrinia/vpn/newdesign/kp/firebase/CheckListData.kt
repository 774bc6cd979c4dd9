/*
 * Groups a list of Check entries under one heading that has its own color and sizes.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class CheckListData(
    val checkList: List<Check>,
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val text_size_tv: Int,
    val tittle: String
)
