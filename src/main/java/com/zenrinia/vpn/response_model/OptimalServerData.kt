/*
 * Payload of OptimalServerResponse, wrapping exactly one OptimalServer.
 */
package com.zenrinia.vpn.response_model

data class OptimalServerData(
    val optimal_server: OptimalServer
)
