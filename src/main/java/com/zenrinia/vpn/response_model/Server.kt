/*
 * Country entry shaped like OptimalServer but nesting ServerX items; flag is the only defaulted
 * field, so constructor calls may omit it.
 */
package com.zenrinia.vpn.response_model

data class Server(
    val country: String,
    val country_code: String,
    val country_id: String,
    val flag: String = "",
    val is_active: Boolean,
    val premium: Boolean,
    val recommend: Boolean,
    val servers: List<ServerX>,
)
