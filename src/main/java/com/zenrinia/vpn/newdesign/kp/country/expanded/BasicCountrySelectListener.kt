/*
 * Callback for BasicSubList child clicks: plain selection, or a like click that also passes
 * serverName.
 */
package com.zenrinia.vpn.newdesign.kp.country.expanded

interface BasicCountrySelectListener {
    fun onBasicCountryClick(childItem: BasicSubList)
    fun onLikeClick(childItem: BasicSubList, serverName: String)
}
