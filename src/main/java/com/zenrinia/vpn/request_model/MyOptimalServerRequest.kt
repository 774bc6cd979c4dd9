/*
 * Pairs the string fields country_id and lang with an integer page.
 */
package com.zenrinia.vpn.request_model

data class MyOptimalServerRequest(
    private val country_id : String,
    private val page : Int,
    private val lang : String
)
