/*
 * Envelope pairing the server-list data with a message and success flag.
 */
package com.zenrinia.vpn.db

data class DummyServerData(
        val data: Data,
        val message: String,
        val success: Boolean
)
