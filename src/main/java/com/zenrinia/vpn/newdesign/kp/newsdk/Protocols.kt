/*
 * Holds one Boolean flag per protocol field, compared by value as a data class.
 */
package com.zenrinia.vpn.newdesign.kp.newsdk

data class Protocols(
    val ikev2: Boolean,
    val l2tp: Boolean,
    val openvpn: Boolean,
    val ss2: Boolean,
    val wg: Boolean
)
