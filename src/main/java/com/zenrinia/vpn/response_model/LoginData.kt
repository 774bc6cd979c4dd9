/*
 * Login payload pairing a User with a token that may be null.
 */
package com.zenrinia.vpn.response_model

data class LoginData(
    val token: String?,
    val user: User
)
