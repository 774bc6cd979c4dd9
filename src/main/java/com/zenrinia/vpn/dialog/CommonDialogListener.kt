/*
 * Receives a dialog's button click with a nullable isPositive flag and an isFrom string.
 */
package com.zenrinia.vpn.dialog

import android.app.Dialog

interface CommonDialogListener {
    fun onDialogButtonClick(isPositive: Boolean?, dialog: Dialog, isFrom: String)
}
