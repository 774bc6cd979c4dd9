/*
 * Declares how a list row reports its type, such as PARENT or CHILD.
 */
package com.zenrinia.vpn.newdesign.kp.country

interface Items {

    fun getItemType(): Int
}
