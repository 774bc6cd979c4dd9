/*
 * Shows a message to the user as a long-duration toast.
 */
package com.zenrinia.vpn.utils

import android.content.Context
import android.widget.Toast

object ShowMsgManager {
    @JvmStatic
    fun showLongToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
