/*
 * Carries Token and lang as private, immutable constructor values, compared by value.
 */
package com.zenrinia.vpn.request_model

data class ResendVerificationMailRequest(

    private val Token : String ,
    private val lang : String
)
