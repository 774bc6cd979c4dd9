/*
 * Event payloads posted through RxBus; subscribers pick one with listen and its class.
 */
package com.zenrinia.vpn.bus

class RxEvent {
    data class UpdateFavoriteList(val serverId: String?)

    data class UpdatePremiumServer(val serverName: String, val isFavorite: Boolean)

    data class UpdateBasicServer(val serverId: String, val isFavorite: Boolean)
}
