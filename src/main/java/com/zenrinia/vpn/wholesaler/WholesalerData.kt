/*
 * Sends commands to the vendor VPN SDK and turns their results into listener callbacks or stored
 * data. initWholesalerSDK registers a callback with CMD_INIT that stores any successful server
 * list, so applyServerListCommand passes no callback of its own. User creation, login, connect and
 * disconnect each pass their own callback, which fans the outcome out to both listeners. Login and
 * user creation read the login id from wholesaler_login_id; a missing key is passed as an empty
 * string.
 */
package com.zenrinia.vpn.wholesaler

import android.content.Context
import com.google.gson.Gson
import com.vpnwholesaler.vpnsdk.VPNSDK
import com.vpnwholesaler.vpnsdk.rest.model.ServerInfo
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.bus.RxBus
import com.zenrinia.vpn.bus.RxEvent
import com.zenrinia.vpn.newdesign.kp.country.MainList
import com.zenrinia.vpn.newdesign.kp.country.SubList

/**
 * The premium servers through the vendor VPN SDK. The SDK's results reach [accountListener] (the
 * application, login and verification screens) and [listener] (the main screen).
 */
class WholesalerData(private val context: Context) {
    private var accountListener: WholesalerListener? = null
    private var listener: WholesalerListener? = null

    /**
     * Each setter keeps one listener; a later call replaces the earlier one.
     */
    fun setAccountListener(wholesalerListener: WholesalerListener) {
        accountListener = wholesalerListener
    }

    fun setWholesalerListener(wholesalerListener: WholesalerListener) {
        listener = wholesalerListener
    }

    /**
     * Runs the event on the account listener first, then the main one; an unset listener is
     * skipped.
     */
    private fun notifyListeners(event: WholesalerListener.() -> Unit) {
        accountListener?.event()
        listener?.event()
    }

    /** Registers for every SDK result; a server list, however requested, is stored. */
    fun initWholesalerSDK() {
        VPNSDK.CmdProc(VPNSDK.CMD_INIT, { command, code, data ->
            if (command == VPNSDK.CMD_SERVER_LIST && code == VPNSDK.OK) {
                // The SDK hands data untyped; for a successful server list it is taken to be a
                // List<ServerInfo>.
                @Suppress("UNCHECKED_CAST")
                storeServerList(data as List<ServerInfo>)
            }
        }, context)
    }

    fun applyServerListCommand() {
        VPNSDK.CmdProc(VPNSDK.CMD_SERVER_LIST, null)
    }

    /** Writes the servers, grouped by country, as the JSON MainList[] in premium_country_list. */
    private fun storeServerList(servers: List<ServerInfo>) {
        // LinkedHashMap keeps countries in the order their first server appears.
        val countries = LinkedHashMap<String, MainList>()
        for (server in servers) {
            // The first server of a country supplies the country entry's ip and flag; later ones
            // only add rows. E.g. servers AR/a, US/b, AR/c give [AR: a, c] then [US: b].
            val country = countries.getOrPut(server.country) {
                MainList(server.ip, server.country, server.countryName, server.flag)
            }
            country.subList.add(
                SubList(server.ip, server.serverName, server.hostname, server.country, server.flag)
            )
        }
        // Replaces the whole stored list; an empty server list stores an empty JSON array.
        MainApplication.sharedPref.setStringDetail(
            "premium_country_list", Gson().toJson(countries.values.toTypedArray())
        )
        // Tells RxBus subscribers that the stored premium list changed.
        RxBus.publish(RxEvent.UpdatePremiumServer("", false))
    }

    fun onCreateUserClicked(plan: String, countryCode: String) {
        val loginId = MainApplication.sharedPref.getStringDetail("wholesaler_login_id")
        // Any code other than OK is reported as a failure.
        VPNSDK.CmdProc(VPNSDK.CMD_CREATE_USER, { _, code, _ ->
            if (code == VPNSDK.OK) notifyListeners { onUserCreated() } else notifyListeners { onUserCreatedFailed() }
        }, loginId, plan, countryCode)
    }

    fun applyLoginCommand() {
        val loginId = MainApplication.sharedPref.getStringDetail("wholesaler_login_id")
        VPNSDK.CmdProc(VPNSDK.CMD_LOGIN, { _, code, _ ->
            if (code == VPNSDK.OK) notifyListeners { loginSuccess() } else notifyListeners { loginFailed() }
        }, loginId)
    }

    fun connectPremiumServer(server: SubList) {
        // A server without an ip is connected with an empty string.
        connectSelectedPremiumServer(server.ip ?: "")
    }

    fun connectSelectedPremiumServer(ip: String) {
        // Connecting and connected codes each send their own event; every other code is reported
        // as a failed connect.
        VPNSDK.CmdProc(VPNSDK.CMD_CONNECT, { _, code, _ ->
            when (code) {
                VPNSDK.STATE_CONNECTING -> notifyListeners { onServerConnecting() }
                VPNSDK.STATE_CONNECTED -> notifyListeners { onServerConnected() }
                else -> notifyListeners { onServerConnectFailed() }
            }
        }, ip)
    }

    fun onDisconnectWholesalerSDK() {
        // The disconnected event is sent whatever code the SDK reports.
        VPNSDK.CmdProc(VPNSDK.CMD_DISCONNECT, { _, _, _ -> notifyListeners { onServerDisconnected() } })
    }
}
