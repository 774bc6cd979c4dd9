/*
 * Reports whether the device has a connected active network; no active network counts as not
 * connected.
 */
package com.zenrinia.vpn.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkProvider {
    @JvmStatic
    fun isNetworkEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
