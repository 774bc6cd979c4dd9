/*
 * Holds receipt, product_id and lang as private strings fixed at construction.
 */
package com.zenrinia.vpn.request_model

data class StoreSubscriptionRequest(
    private val receipt : String,
    private val product_id : String,
    private val lang : String
)
