/*
 * Callback that hands its implementer the BasicServerDB record of a selected basic country.
 */
package com.zenrinia.vpn.newdesign.kp.country.basic_server

import com.zenrinia.vpn.db.BasicServerDB

interface BasicCountrySelectedListener {
    fun onBasicCountrySelected(item: BasicServerDB)
}
