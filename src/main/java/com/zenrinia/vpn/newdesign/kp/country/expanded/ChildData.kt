/*
 * Holds one server's fields plus a mutable selection flag; ParentData keeps these as its server
 * list.
 */
package com.zenrinia.vpn.newdesign.kp.country.expanded

data class ChildData(
    val server_id: String,
    val country: String,
    val country_code: String,
    val country_id: String,
    val is_active: Boolean,
    val ovpn: String,
    val recommend: Boolean,
    var isSelected: Boolean = false
)
