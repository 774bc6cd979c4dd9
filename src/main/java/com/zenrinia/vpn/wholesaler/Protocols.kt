/*
 * Holds one on/off flag per named protocol for a WholesalerResponseItem.
 */
package com.zenrinia.vpn.wholesaler

data class Protocols(
    val ikev2: Boolean,
    val l2tp: Boolean,
    val openvpn: Boolean,
    val ss2: Boolean,
    val wg: Boolean
)
