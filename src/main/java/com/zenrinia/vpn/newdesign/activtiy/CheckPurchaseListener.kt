/*
 * Single-method interface that receives a nullable purchase flag.
 */
package com.zenrinia.vpn.newdesign.activtiy

interface CheckPurchaseListener {
    fun isPurchaseListener(isPurchase: Boolean?)
}
