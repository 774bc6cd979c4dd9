/*
 * Holds Token and lang as private, immutable values, and compares instances by value.
 */
package com.zenrinia.vpn.request_model

data class AutoLoginRequestModel(

    private val Token : String,
    private val lang : String
)
