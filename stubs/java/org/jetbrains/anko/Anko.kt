// Stand-in for the parts of Anko (org.jetbrains.anko, not served) that the app calls.
package org.jetbrains.anko

import android.app.NotificationManager
import android.content.Context
import android.view.ViewGroup

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/** Sets all four margins at once. */
var ViewGroup.MarginLayoutParams.margin: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException()
    set(value) = setMargins(value, value, value, value)
