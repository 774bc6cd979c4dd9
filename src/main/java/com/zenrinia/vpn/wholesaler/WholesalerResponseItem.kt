/*
 * Describes one server entry: name, country, host and address, coordinates kept as strings,
 * distance, per-protocol flags, cipher and port lists, and wg_port with wg_public.
 */
package com.zenrinia.vpn.wholesaler

data class WholesalerResponseItem(
    val cipher: List<String>,
    val cipher_tcp_ports: List<String>,
    val cipher_udp_ports: List<String>,
    val country: String,
    val distance: Double,
    val flag: String,
    val hostname: String,
    val ip: String,
    val lat: String,
    val lon: String,
    val lz4: Boolean,
    val lz4_ports: List<String>,
    val name: String,
    val protocols: Protocols,
    val smart_dns_id: String,
    val wg_port: Int,
    val wg_public: String,
    val xor: Boolean,
    val xor_ports: List<String>
)
