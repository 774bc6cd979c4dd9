package com.zenrinia.vpn.db

/**
 * Single-field wrapper; equality compares server_list element by element, and empty is allowed.
 */
data class Data(
        val server_list: List<ServerList>
)
