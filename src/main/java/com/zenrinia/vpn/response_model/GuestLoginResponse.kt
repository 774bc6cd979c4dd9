/*
 * Envelope pairing a LoginData payload with a message and success flag.
 */
package com.zenrinia.vpn.response_model

data class GuestLoginResponse(
    val data: LoginData,
    val message: String,
    val success: Boolean
)
