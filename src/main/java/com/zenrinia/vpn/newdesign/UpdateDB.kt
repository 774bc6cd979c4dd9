/*
 * Merges a fresh country/server list into the stored BasicServerDB rows, matching rows by
 * case-sensitive country_id and server_id. A server that is already stored is overwritten under
 * its old id with the fresh data, but its recommend, recommend_child and isFavorite keep their
 * stored values. A server that is not yet stored gets a new row, built as in
 * addDataInDBInBackground. A known country that arrives with no servers has only its country-level
 * fields refreshed on every stored row. Stored rows whose server is missing from the new list are
 * left as they are, and nothing is removed.
 */
package com.zenrinia.vpn.newdesign

import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.BasicServerDB_
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.response_model.Server
import io.objectbox.Box
import io.objectbox.query.QueryBuilder

fun updateDBInBackground(serverList: List<Server>) {
    val basicServerDB: Box<BasicServerDB> =
        ObjectBox.store.boxFor(BasicServerDB::class.java)

    for (country in serverList) {
        // Looks up every stored row of this country. Whether that list is empty, together with
        // whether the fresh servers list is empty, picks one of the three paths below.
        val storedCountryRows: List<BasicServerDB> = basicServerDB.query()
            .equal(BasicServerDB_.country_id, country.country_id, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .build()
            .find()
        if (storedCountryRows.isNotEmpty()) {
            if (country.servers.isNotEmpty()) {
                for (subServer in country.servers) {
                    // Matches on both country_id and server_id, so the same server_id under two
                    // countries counts as two separate rows. Only the first match is used.
                    val query = basicServerDB.query()
                        .equal(BasicServerDB_.country_id, country.country_id, QueryBuilder.StringOrder.CASE_SENSITIVE)
                        .and()
                        .equal(BasicServerDB_.server_id, subServer.server_id, QueryBuilder.StringOrder.CASE_SENSITIVE)
                        .build()

                    // findFirst returns null when this server is new to a country that is already
                    // stored, which sends it to the insert branch.
                    val existing = query.findFirst()
                    query.close()
                    if (existing != null) {
                        // Keep the stored recommendation for both parent and child flags, and the
                        // stored favourite
                        val row = BasicServerDB(
                            id = existing.id,
                            country_id = country.country_id,
                            country = country.country,
                            country_code = country.country_code,
                            flag = country.flag,
                            isActive = country.is_active,
                            premium = country.premium,
                            recommend = existing.recommend,
                            server_id = subServer.server_id,
                            recommend_child = existing.recommend_child,
                            isActive_child = subServer.is_active,
                            ovpn = subServer.ovpn,
                            isFavorite = existing.isFavorite,
                            ipAddress = subServer.ip_address,
                        )
                        // Because id is the stored row's id, put replaces that row rather than
                        // adding a second one.
                        basicServerDB.put(row)
                    } else {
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
                            ipAddress = subServer.ip_address,
                        )
                        // A server added to a country that is already stored. Like a first insert,
                        // it takes recommend and recommend_child from the fresh data.
                        basicServerDB.put(row)
                    }
                }
            } else {
                // The country arrived with an empty servers list. Each stored row keeps its server
                // fields, favourite and child recommendation, while the country fields, recommend
                // included, are refreshed.
                for (storedRow in storedCountryRows) {

                    val row = BasicServerDB(
                        id = storedRow.id,
                        country_id = country.country_id,
                        country = country.country,
                        country_code = country.country_code,
                        flag = country.flag,
                        isActive = country.is_active,
                        premium = country.premium,
                        recommend = country.recommend,
                        server_id = storedRow.server_id,
                        recommend_child = storedRow.recommend_child,
                        isActive_child = storedRow.isActive_child,
                        ovpn = storedRow.ovpn,
                        isFavorite = storedRow.isFavorite,
                        ipAddress = storedRow.ipAddress,
                    )
                    basicServerDB.put(row)
                }
            }

        } else {
            // For an unknown country, one row is inserted per server. A new country with no
            // servers leaves no rows.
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
                        ipAddress = subServer.ip_address,
                    )
                    basicServerDB.put(row)
                }
            }
        }

    }
}
