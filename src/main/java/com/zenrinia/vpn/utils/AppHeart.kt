/*
 * Sends a debug message under a tag to the Android log.
 */
package com.zenrinia.vpn.utils

import android.util.Log

fun LOGGER(tag: String, msg: String) {
    Log.d(tag, msg)
}
