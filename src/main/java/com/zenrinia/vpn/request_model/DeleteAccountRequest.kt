/*
 * Wraps a single lang string as a private value that is set once at construction.
 */
package com.zenrinia.vpn.request_model

data class DeleteAccountRequest (
    private val lang : String
        )
