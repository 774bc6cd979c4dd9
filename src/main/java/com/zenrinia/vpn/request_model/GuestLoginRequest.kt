/*
 * Groups six private, immutable strings, five about the device and app plus lang.
 */
package com.zenrinia.vpn.request_model

data class GuestLoginRequest(

    private val device_unique_id : String,
    private val app_version : String,
    private val device_name : String,
    private val device_token : String,
    private val device_type : String,
    private val lang : String
)
