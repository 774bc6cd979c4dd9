/*
 * Callbacks PremiumAdapter uses to report server row clicks and favorite toggles.
 */
package com.zenrinia.vpn.newdesign.kp.country.premium_server

import com.zenrinia.vpn.newdesign.kp.country.SubList

interface PremiumCountryClickListener {
    fun onPremiumCountryClicked(childItem: SubList)
    fun onLikeClicked(childItem: SubList)
}
