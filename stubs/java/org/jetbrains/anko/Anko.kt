// Stand-in for the parts of Anko (org.jetbrains.anko, not served) that the app calls.
package org.jetbrains.anko

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/** Sets all four margins at once. */
var ViewGroup.MarginLayoutParams.margin: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException()
    set(value) = setMargins(value, value, value, value)

/** An alert dialog built by [init]; `show()` inside or after it puts it on screen. */
fun Context.alert(init: AlertBuilder.() -> Unit): AlertBuilder = AlertBuilder(this).apply(init)

class AlertBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    var message: CharSequence
        @Deprecated("write-only", level = DeprecationLevel.ERROR)
        get() = throw UnsupportedOperationException()
        set(value) {
            builder.setMessage(value)
        }

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): DialogInterface = builder.show()
}
