/*
 * Holds lang and last_modified_timestamp, which is the string "0" when the caller omits it.
 */
package com.zenrinia.vpn.request_model

data class ServerListRequest(
    private val last_modified_timestamp: String = "0",
    private val lang: String
)
