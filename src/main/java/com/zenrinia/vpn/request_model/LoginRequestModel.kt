/*
 * Holds email, password and lang as private values fixed at construction.
 */
package com.zenrinia.vpn.request_model

data class LoginRequestModel(

    private val email :String ,
    private val password :String ,
    private val lang : String
)
