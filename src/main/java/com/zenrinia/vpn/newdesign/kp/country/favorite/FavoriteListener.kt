/*
 * Callbacks FavoriteAdapter uses to report row taps, each with the tapped item and its bound
 * position.
 */
package com.zenrinia.vpn.newdesign.kp.country.favorite

import com.zenrinia.vpn.db.BasicServerDB

interface FavoriteListener {
    fun connectBasicServer(item: BasicServerDB,pos:Int)
    fun connectPremiumServer(item: BasicServerDB,pos:Int)
    fun onFavoriteClick(item: BasicServerDB, pos: Int)
}
