/*
 * Receives Firebase Cloud Messaging pushes and shows the notification part of each one as a system
 * notification. It also stores every refreshed registration token in shared preferences.
 * onMessageReceived passes the title and body to createNotification. That method creates a
 * high-importance, vibrating channel the first time the channel is missing, then builds and posts
 * the notification.
 */
package com.zenrinia.vpn.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Data-only messages have a null notification, so nothing is shown for them.
        remoteMessage.notification?.run {
            createNotification(title, body)
        }
    }

    fun createNotification(title: String?, message: String?) {
        // A fixed id means each new notification replaces the previous one instead of stacking.
        val NOTIFY_ID = 0

        // The app name doubles as the notification channel id
        val channelId = resources.getString(R.string.app_name)
        val icon = getNotificationIcon()
        val bitmap = BitmapFactory.decodeResource(resources, icon)

        val notificationManager =
            this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        var channel: NotificationChannel? = null
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Channel settings apply only when the channel is created, so later messages reuse
        // whatever importance, vibration and name were registered first. The title of the message
        // that triggers creation becomes the channel's visible name.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            channel = NotificationChannel(channelId, title, importance)
            channel.enableVibration(true)
            // Values are alternating off/on durations in milliseconds, beginning with a 100 ms
            // wait before the first buzz.
            channel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(this, channelId)
        builder.setContentTitle(title)
            .setSmallIcon(getNotificationIcon()) // required
            .setLargeIcon(bitmap)
            .setContentText(message)
            .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true).setTicker(message)
            .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
        val notification = builder.build()
        notificationManager.notify(NOTIFY_ID, notification)
    }

    override fun onNewToken(token: String) {
        // Each new token overwrites the previous one, so only the most recently delivered token is
        // kept.
        MainApplication.sharedPref.setStringDetail("PREFS_FCM_TOKEN", token)
    }

    // Always returns the same icon.
    private fun getNotificationIcon(): Int {
        return R.drawable.ic_notification
    }
}
