/*
 * Holds the same six fields as ServerX, yet the two types are not interchangeable.
 */
package com.zenrinia.vpn.response_model

data class SubServer(
    val is_active: Boolean,
    val ovpn: String,
    val parent_country_id: String,
    val recommend: Boolean,
    val server_id: String,
    val ip_address: String
)
