package com.zenrinia.vpn.newdesign.kp.country.expanded

/**
 * Country row: item type PARENT, with its servers inserted below it while isExpanded is true.
 */
data class BasicMainList(
    val country_code: String,
    val country_name: String,
    val flag: String,
    var servers: ArrayList<BasicSubList>
) : ItemsBasic {
    var isExpanded = false
    val childItems = arrayListOf<BasicSubList>()
    override fun getItemType(): Int = PARENT
}

/**
 * Item type codes returned by getItemType; keep PARENT and CHILD distinct.
 */
const val PARENT = 0
const val CHILD = 1
