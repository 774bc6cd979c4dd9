/*
 * Pairs email with lan, both private and fixed once the object is built.
 */
package com.zenrinia.vpn.request_model

data class ForgotPasswordRequestModel(

    private val email : String,
    private val lan : String
)
