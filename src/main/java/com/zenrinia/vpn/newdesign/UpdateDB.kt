package com.zenrinia.vpn.newdesign

import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.BasicServerDB_
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.response_model.Server
import io.objectbox.Box
import io.objectbox.query.QueryBuilder

/**
 * Merges the response into stored rows keyed by country_id and server_id. Stored rows missing from
 * the response are never deleted.
 */
fun updateDBInBackground(serverList: List<Server>) {
    val basicServerDB: Box<BasicServerDB> =
        ObjectBox.store.boxFor(BasicServerDB::class.java)

    for (x in serverList) {
        // A country-wide lookup decides the branch: an unknown country is inserted, a known one is
        // merged row by row.
        val q: List<BasicServerDB> = basicServerDB.query()
            .equal(BasicServerDB_.country_id, x.country_id, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .build()
            .find()
        if (q.isNotEmpty()) {
            if (x.servers.isNotEmpty()) {
                for (y in x.servers) {
                    val query = basicServerDB.query()
                        .equal(BasicServerDB_.country_id, x.country_id, QueryBuilder.StringOrder.CASE_SENSITIVE)
                        .and()
                        .equal(BasicServerDB_.server_id, y.server_id, QueryBuilder.StringOrder.CASE_SENSITIVE)
                        .build()

                    // A stored country can still get new servers, so a server with no row is
                    // inserted rather than skipped.
                    val existing = query.findFirst()
                    query.close()
                    if (existing != null) {
                        // Keep the stored recommendation for both parent and child flags, and the
                        // stored favourite
                        val db = BasicServerDB(
                            id = existing.id,
                            country_id = x.country_id,
                            country = x.country,
                            country_code = x.country_code,
                            flag = x.flag,
                            isActive = x.is_active,
                            premium = x.premium,
                            recommend = existing.recommend,
                            server_id = y.server_id,
                            recommend_child = existing.recommend_child,
                            isActive_child = y.is_active,
                            ovpn = y.ovpn,
                            isFavorite = existing.isFavorite,
                            ipAddress = y.ip_address,
                        )
                        // Reusing existing.id makes put overwrite that row instead of adding a
                        // second one.
                        basicServerDB.put(db)
                    } else {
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
                            ipAddress = y.ip_address,
                        )
                        basicServerDB.put(db)
                    }
                }
            } else {
                // The response lists no servers, so every stored row keeps its server fields.
                // Unlike the branch above, the parent recommend is taken from the response here.
                for (y in q) {

                    val db = BasicServerDB(
                        id = y.id,
                        country_id = x.country_id,
                        country = x.country,
                        country_code = x.country_code,
                        flag = x.flag,
                        isActive = x.is_active,
                        premium = x.premium,
                        recommend = x.recommend,
                        server_id = y.server_id,
                        recommend_child = y.recommend_child,
                        isActive_child = y.isActive_child,
                        ovpn = y.ovpn,
                        isFavorite = y.isFavorite,
                        ipAddress = y.ipAddress,
                    )
                    basicServerDB.put(db)
                }
            }

        } else {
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
                        ipAddress = y.ip_address,
                    )
                    basicServerDB.put(db)
                }
            }
        }

    }
}
