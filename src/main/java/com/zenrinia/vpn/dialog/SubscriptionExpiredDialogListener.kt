/*
 * Receives a dialog's button click with the dialog and a nullable isPositive flag.
 */
package com.zenrinia.vpn.dialog

import android.app.Dialog

interface SubscriptionExpiredDialogListener {
    fun onDialogButtonClick(isPositive: Boolean?, dialog: Dialog)
}
