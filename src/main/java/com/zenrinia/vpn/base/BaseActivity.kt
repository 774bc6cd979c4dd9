package com.zenrinia.vpn.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.zenrinia.vpn.R

/**
 * Base of the older sale and country screens: the app's BaseActivity plus the three helpers they
 * call before a purchase, a link or leaving without a pick.
 */
abstract class BaseActivity : com.zenrinia.vpn.newdesign.BaseActivity() {

    /** Tells the user that a purchase goes to the Google account signed in to the Play Store. */
    fun showAccountChangeDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.account_change_message)
            .setPositiveButton(R.string.okk, null)
            .show()
    }

    fun openLink(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun cancelSelection() {
        setResult(Activity.RESULT_CANCELED)
    }
}
