/*
 * Pairs a wholesaler_user string with lang, both private and immutable.
 */
package com.zenrinia.vpn.request_model

data class SetWholesalerUserRequestModel(

    private val wholesaler_user : String,
    private val lang : String
)
