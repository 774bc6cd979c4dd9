/*
 * Callback reporting whether an operation succeeded and whether it was cancelled.
 */
package com.zenrinia.vpn.utils

interface OperationResponder {
    fun onComplete(isSuccess: Boolean, isCancelled: Boolean)
}
