/*
 * Immutable six-field record whose generated equals, hashCode and copy cover every field.
 */
package com.zenrinia.vpn.response_model

data class ServerX(
    val is_active: Boolean,
    val ovpn: String,
    val parent_country_id: String,
    val recommend: Boolean,
    val server_id: String,
    val ip_address: String
)
