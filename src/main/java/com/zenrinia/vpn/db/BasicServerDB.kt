/*
 * Mutable server record holding country fields, nullable status flags, favorite and premium
 * markers, and several free-form text fields.
 */
package com.zenrinia.vpn.db

/**
 * The fields without defaults (country_id, country, country_code, isActive, premium, server_id,
 * ovpn) must be passed on construction, even as null.
 */
data class BasicServerDB(
        var id: Long = 0,
        var country_id: String?,
        var country: String?,
        var country_code: String?,
        var flag: String? = "",
        var isActive: Boolean?,
        var premium: Boolean?,
        var recommend: Boolean? = false,
        var server_id: String?,
        var recommend_child: Boolean? = false,
        var isActive_child: Boolean? = false,
        var ovpn: String?,
        var isFavorite: Boolean = false,
        var isPremiumServer: Boolean = false,
        var ipAddress: String? = "",
        var isData: Boolean = false,
        var tempData: String? = "",
        var premiumServerName: String? = "",
        var premiumServerData: String? = "",
        var basicServerName: String? = ""
)
