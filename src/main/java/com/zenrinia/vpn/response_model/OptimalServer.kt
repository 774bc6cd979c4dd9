/*
 * One country entry with active, premium and recommended flags and its list of SubServer entries.
 */
package com.zenrinia.vpn.response_model

data class OptimalServer(
    val country: String,
    val country_code: String,
    val country_id: String,
    val flag: String,
    val is_active: Boolean,
    val premium: Boolean,
    val recommend: Boolean,
    val servers: List<SubServer>
)
