/*
 * Describes one server entry with plain strings; as a data class, its equality compares all six
 * fields.
 */
package com.zenrinia.vpn.newdesign.kp.newsdk

data class ServerListResponseItem(
    val ip: String,
    val name: String,
    val hostname: String,
    val country: String,
    val flag: String,
    val countryName: String,
)
