package com.zenrinia.vpn.newdesign.kp.country.expanded

/**
 * Item type codes returned by getItemType; keep PARENT and CHILD distinct.
 */
const val PARENT = 0
const val CHILD = 1
