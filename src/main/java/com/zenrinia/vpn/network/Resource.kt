/*
 * Wraps a call's outcome with a Status, optional data, a message and a numeric code, so observers
 * can tell loading, success and failure apart.
 */
package com.zenrinia.vpn.network

data class Resource<out T>(val status: Status, val data: T?, val message: String?, val code: Int?) {
    companion object {
        fun <T> success(data: T): Resource<T> {
            // Success always reports code 200 with no message, whatever the server actually
            // returned.
            return Resource(Status.SUCCESS, data, null, 200)
        }

        fun <T> error(data: T?, message: String, errorCode: Int): Resource<T> {
            return Resource(Status.ERROR, data, message, errorCode)
        }

        fun <T> unauthorized(data: T?, message: String, errorCode: Int): Resource<T> {
            return Resource(Status.UNAUTHORIZED, data, message, errorCode)
        }

        fun <T> loading(data: T?): Resource<T> {
            // Loading uses code 0 and carries any given data through while a call is pending.
            return Resource(Status.LOADING, data, null, 0)
        }
    }

}
