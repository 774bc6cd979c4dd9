package com.zenrinia.vpn.newdesign

import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.response_model.Server
import io.objectbox.Box

/**
 * Flattens each country into one row per server, copying the country fields onto every row. A
 * country with an empty server list adds no row.
 */
fun addDataInDBInBackground(serverList: List<Server>) {
    val basicServerDB: Box<BasicServerDB> =
        ObjectBox.store.boxFor(BasicServerDB::class.java)
    for (x in serverList) {
        if (x.servers.isNotEmpty()) {
            for (y in x.servers) {
                val db = BasicServerDB(
                    country_id = x.country_id,
                    country = x.country,
                    country_code = x.country_code,
                    flag = x.flag,
                    isActive = x.is_active,
                    premium = x.premium,
                    recommend = x.recommend,
                    server_id = y.server_id,
                    recommend_child = y.recommend,
                    isActive_child = y.is_active,
                    ovpn = y.ovpn,
                    ipAddress = y.ip_address
                )
                // No id is set, so nothing ties this row to a stored one by country_id and
                // server_id. Calling this twice with the same list stores every server again.
                basicServerDB.put(db)
            }
        }
    }
}
