/*
 * Holds one server entry with mutable like, selection and IP fields; as an ItemsBasic it always
 * reports the CHILD item type.
 */
package com.zenrinia.vpn.newdesign.kp.country.expanded

data class BasicSubList (
    val server_id: String,
    val country: String,
    val country_code: String,
    val country_id: String,
    val is_active: Boolean,
    val ovpn: String,
    val recommend: Boolean,
    val flag: String,
    var isLike: Boolean = false,
    var isSelected: Boolean = false,
    var ipAddress: String
) : ItemsBasic {
    /**
     * Constant for every instance, whatever its field values.
     */
    override fun getItemType(): Int = CHILD
}
