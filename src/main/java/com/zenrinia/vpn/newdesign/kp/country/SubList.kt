package com.zenrinia.vpn.newdesign.kp.country

data class SubList(
    var ip: String?,
    var name: String?,
    var hostname: String?,
    var country: String?,
    var flag: String?,
    var isLike: Boolean = false,
    var isSelected: Boolean = false,
): Items {
    /**
     * Every SubList reports item type CHILD, whatever its field values are.
     */
    override fun getItemType(): Int = CHILD
}
