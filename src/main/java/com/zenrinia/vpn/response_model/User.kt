/*
 * Immutable seventeen-field record of fourteen strings and two booleans; wholesaler_user is
 * non-null Any, so reading it needs a type check or cast. Equality and copy cover every field.
 */
package com.zenrinia.vpn.response_model

data class User(
    val app_version: String,
    val device_name: String,
    val device_token: String,
    val device_type: String,
    val device_unique_id: String,
    val email: String,
    val email_verification_status: Boolean,
    val firstname: String,
    val fullname: String,
    val is_profile_completed: Boolean,
    val lastname: String,
    val profilepic: String,
    val signup_type: String,
    val social_id: String,
    val user_device_id: String,
    val user_id: String,
    val wholesaler_user: Any
)
