/*
 * Turns a list of countries, each with nested servers, into one BasicServerDB row per server and
 * stores every row in ObjectBox. Country-level fields are repeated on each of that country's rows.
 * The server's own recommend and is_active go into the _child fields. A country with an empty
 * servers list adds no rows.
 */
package com.zenrinia.vpn.newdesign

import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.response_model.Server
import io.objectbox.Box

fun addDataInDBInBackground(serverList: List<Server>) {
    val basicServerDB: Box<BasicServerDB> =
        ObjectBox.store.boxFor(BasicServerDB::class.java)
    for (country in serverList) {
        if (country.servers.isNotEmpty()) {
            for (subServer in country.servers) {
                val row = BasicServerDB(
                    country_id = country.country_id,
                    country = country.country,
                    country_code = country.country_code,
                    flag = country.flag,
                    isActive = country.is_active,
                    premium = country.premium,
                    recommend = country.recommend,
                    server_id = subServer.server_id,
                    recommend_child = subServer.recommend,
                    isActive_child = subServer.is_active,
                    ovpn = subServer.ovpn,
                    ipAddress = subServer.ip_address
                )
                // No stored row is looked up and no id is set here. updateDBInBackground instead
                // reuses stored ids so that it overwrites existing rows.
                basicServerDB.put(row)
            }
        }
    }
}
