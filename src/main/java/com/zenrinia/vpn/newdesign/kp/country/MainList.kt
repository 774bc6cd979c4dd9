/*
 * Holds one country row that reports itself as PARENT and carries its server sub-entries.
 */
package com.zenrinia.vpn.newdesign.kp.country

data class MainList(

    var ip: String,
    var country: String,
    var countryName: String,
    var flag: String,
    var subList: ArrayList<SubList> = ArrayList()

) : Items {

    val childItems: ArrayList<SubList> = ArrayList()

    /**
     * Properties declared in the body stay out of equals and hashCode.
     */
    var isExpanded: Boolean = false

    override fun getItemType(): Int {
        return PARENT
    }
}

const val PARENT = 0
const val CHILD = 1
