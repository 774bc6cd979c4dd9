/*
 * Wraps the server list, typed by the response model's Server class.
 */
package com.zenrinia.vpn.db

import com.zenrinia.vpn.response_model.Server as ServerList

data class Data(
        val server_list: List<ServerList>
)
