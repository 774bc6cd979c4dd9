/*
 * Robolectric tests of push notifications and of ads that are never served. A Firebase
 * RemoteMessage built from a Bundle is passed to MyFirebaseMessagingService, which must post its
 * title and body as a notification. With ads on and no ad served, the splash must still move on
 * and the interstitial callback must still run. With ads off, a return from the background must
 * reset OPEN_ADS_COUNT and leave the intro open.
 */
package com.zenrinia.vpn

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.fcm.MyFirebaseMessagingService
import com.zenrinia.vpn.newdesign.activtiy.ui.SplashActivity
import com.zenrinia.vpn.newdesign.kp.intro.NewIntroActivity
import com.zenrinia.vpn.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushAndAdsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = AppDriver.startServers()
    }

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun aPushMessagePostsItsNotification() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // RemoteMessage reads a notification payload from the gcm.notification.title and
        // gcm.notification.body keys.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.notification.title", "New servers")
            putString("gcm.notification.body", "Tokyo #2 is online")
        }))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // getNotification(0) looks up the notification posted with id 0.
        val notification = shadowOf(manager).getNotification(0)
        assertEquals("New servers", notification.extras.getString("android.title"))
        assertEquals("Tokyo #2 is online", notification.extras.getCharSequence("android.text").toString())
    }

    @Test
    fun withEveryAdSwitchOnAndNoAdServedTheFlowsGoOn() {
        AppDriver.launch(SplashActivity::class.java)
        // the splash waits for the open ad, which never loads
        assertEquals(NewIntroActivity::class.java.name, AppDriver.awaitStartedIntent()!!.component!!.className)
        assertTrue(MainApplication.sharedPref.getBooleanDetail("PREFS_IS_SHOW_OPEN_ADS"))
        val ads = (RuntimeEnvironment.getApplication() as MainApplication).adsManager!!
        val intro = AppDriver.launch(NewIntroActivity::class.java)
        var interstitialClosed = false
        ads.ShowInterstitial(intro) { interstitialClosed = true }
        // The flag is read right after the call, with no wait, so the callback must run before
        // ShowInterstitial returns.
        assertTrue(interstitialClosed)
    }

    @Test
    fun withAdsSwitchedOffAReturnToTheAppStillOpens() {
        val prefs = MainApplication.sharedPref
        prefs.setBooleanDetail("PREFS_IS_SHOW_ADS", false)
        // the third return from the background asks for an open ad, which was never set up
        prefs.setIntDetail("OPEN_ADS_COUNT", 3)
        val app = RuntimeEnvironment.getApplication() as MainApplication
        app.isFromBackground = true
        val intro = AppDriver.launch(NewIntroActivity::class.java)
        // Launching the intro must reset the count to 0 and clear isFromBackground.
        assertEquals(0, prefs.getInt("OPEN_ADS_COUNT"))
        assertTrue(!app.isFromBackground && !intro.isFinishing)
    }
}
