package com.zenrinia.vpn.newdesign.kp.country.expanded

/**
 * Country row: item type 0, with its servers inserted below it while isExpanded is true.
 */
data class BasicMainList(
    val country_code: String,
    val country_name: String,
    val flag: String,
    var servers: ArrayList<BasicSubList>
) : ItemsBasic {
    var isExpanded = false
    val childItems = arrayListOf<BasicSubList>()
    override val itemType: Int
        get() = 0
}
