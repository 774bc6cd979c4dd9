/*
 * Callbacks reporting user creation, login and server connection outcomes; implementers must
 * supply all eight no-argument methods.
 */
package com.zenrinia.vpn.wholesaler

interface WholesalerListener {
    fun onUserCreated()
    fun onUserCreatedFailed()
    fun loginSuccess()
    fun loginFailed()
    fun onServerConnecting()
    fun onServerConnected()
    fun onServerConnectFailed()
    fun onServerDisconnected()
}
