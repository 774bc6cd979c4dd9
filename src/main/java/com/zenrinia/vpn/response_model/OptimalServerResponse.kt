/*
 * Envelope pairing an OptimalServerData payload with a message and success flag.
 */
package com.zenrinia.vpn.response_model

data class OptimalServerResponse(
    val data: OptimalServerData,
    val message: String,
    val success: Boolean
)
