/*
 * Lets a list item report its kind as an integer type.
 */
package com.zenrinia.vpn.newdesign.kp.country.expanded

interface ItemsBasic {
    fun getItemType(): Int
}
