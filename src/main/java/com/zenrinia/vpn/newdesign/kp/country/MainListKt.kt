package com.zenrinia.vpn.newdesign.kp.country

/**
 * Row-type codes from Items.getItemType; they must stay distinct.
 */
const val PARENT = 0
const val CHILD = 1
