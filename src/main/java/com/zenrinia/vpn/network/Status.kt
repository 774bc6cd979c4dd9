/*
 * Names the four states a Resource can report.
 */
package com.zenrinia.vpn.network

enum class Status {
    SUCCESS, ERROR, LOADING, UNAUTHORIZED
}
