/*
 * Envelope pairing a Data payload of servers with a message and success flag.
 */
package com.zenrinia.vpn.response_model

data class BasicServerResponse(
    val data: Data,
    val message: String,
    val success: Boolean
)
