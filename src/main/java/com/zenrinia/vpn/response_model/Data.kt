/*
 * Payload of BasicServerResponse, holding its list of Server entries.
 */
package com.zenrinia.vpn.response_model

data class Data(
    val server_list: List<Server>
)
