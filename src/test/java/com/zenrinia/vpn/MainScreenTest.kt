/*
 * Robolectric tests of the main screen for a returning free user: connecting to a basic server,
 * disconnecting through the confirm screen, replacing a switched-off server, reconnecting after a
 * drop, the report timer, rejected configs and the screen's links. Before each test,
 * AppDriver.freshInstall runs and then preferences are set so that, as connectedMainScreen
 * asserts, the splash leads straight to MainActivityNew. Most connection tests begin with
 * connectedMainScreen. They then check OpenVPNService status, ProfileManager's connected profile,
 * posted notifications and Robolectric's queue of started intents.
 */
package com.zenrinia.vpn

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.RemoteException
import android.os.SystemClock
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.activtiy.ui.SplashActivity
import com.zenrinia.vpn.newdesign.kp.benefit_screen.BenefitsActivity
import com.zenrinia.vpn.newdesign.kp.report.ConnectionReportActivity
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.zenrinia.vpn.settings.SettingsActivity
import com.zenrinia.vpn.openvpn.DisconnectVPNActivity
import com.zenrinia.vpn.openvpn.OpenVpnApi
import com.zenrinia.vpn.openvpn.core.OpenVPNService
import com.zenrinia.vpn.openvpn.core.ProfileManager
import com.zenrinia.vpn.start.AppDriver
import com.zenrinia.vpn.start.AppDriver.backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = AppDriver.startServers()
    }

    /**
     * These are getters, not stored values, so each access reads MainApplication.sharedPref and
     * the Robolectric application as they are at that moment, after freshInstall has run.
     */
    private val prefs get() = MainApplication.sharedPref
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun returningFreeUser() {
        AppDriver.freshInstall()
        prefs.setFirstTimeLaunch(false)
        prefs.setBooleanDetail("PREFS_IS_SALES_SCREEN_DONE", true)
        prefs.setBooleanDetail("PREFS_IS_WHAT_NEW_SCREEN_DONE", true)
        // The permission is granted through the Robolectric shadow application, so the app's
        // permission check passes without a system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // picked in the country list on an earlier run
        prefs.setStringDetail("connected_basic_server", "101")
    }

    /**
     * Drives the app from the splash to a live tunnel and returns the main screen. The Connect
     * label check proves the test starts disconnected. The final assertion fails if waitUntil
     * reports that is_basic_server_connected never became true.
     */
    private fun connectedMainScreen(): MainActivityNew {
        AppDriver.launch(SplashActivity::class.java)
        val main = AppDriver.awaitNextActivity() as MainActivityNew
        assertEquals("Connect", main.findViewById<TextView>(R.id.connect_btn).text.toString())
        main.findViewById<View>(R.id.connect_btn).performClick()
        AppDriver.grantVpnConsent(main)
        assertTrue(AppDriver.waitUntil { prefs.getBooleanDetail("is_basic_server_connected") })
        return main
    }

    /** The intents the app started, of the given screen. */
    private fun started(type: Class<out Activity>): Boolean {
        // Drains Robolectric's whole queue of started intents and returns true if any of them
        // targeted type. Scanning continues after a match, so every intent is consumed and a later
        // call sees only intents started after this one. An intent with no component counts as no
        // match.
        var seen = false
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return seen
            seen = seen || intent.component?.className == type.name
        }
    }

    @Test
    fun connectingToABasicServerReachesConnectedWithItsConfig() {
        // Six views of one connection must agree: the status string, the first remote host of the
        // profile, the connected mark, the button label, the newest notification title and a
        // started report screen.
        val main = connectedMainScreen()
        assertEquals("CONNECTED", OpenVPNService.getStatus())
        // The !! throws if no profile is connected, which fails the test before the host
        // comparison.
        assertEquals("fr1.basic.test", ProfileManager.getConnectedVpnProfile()!!.mRemotes[0].host)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_connected_mark).visibility)
        assertEquals("Disconnect", main.findViewById<TextView>(R.id.connect_btn).text.toString())
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // last() throws NoSuchElementException when no notification was posted at all.
        assertEquals("VPN Connected", notifications.last().extras.getString("android.title"))
        assertTrue(started(ConnectionReportActivity::class.java))
    }

    @Test
    fun disconnectingThroughTheConfirmDialogStopsTheTunnel() {
        val main = connectedMainScreen()
        // Empties the intents queued while connecting, so they don't count toward what follows.
        shadowOf(app).clearNextStartedActivities()
        // A second click on the same button, now labelled Disconnect, is expected to open
        // DisconnectVPNActivity instead of stopping the tunnel directly.
        main.findViewById<View>(R.id.connect_btn).performClick()
        val confirm = AppDriver.awaitNextActivity() as DisconnectVPNActivity
        // The dialog appears after the activity starts, so the test polls for it before clicking
        // its OK button.
        assertTrue(AppDriver.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        assertTrue(AppDriver.waitUntil { OpenVPNService.getStatus() == "DISCONNECTED" })
        assertTrue(AppDriver.waitUntil { !prefs.getBooleanDetail("is_basic_server_connected") })
        // This checks that the connected profile is cleared, not just that the status changed.
        assertNull(ProfileManager.getConnectedVpnProfile())
        assertEquals("Connect", main.findViewById<TextView>(R.id.connect_btn).text.toString())
        assertTrue(confirm.isFinishing)
    }

    @Test
    fun aConfirmNobodyListensToStillStopsTheTunnel() {
        // Opens the confirm screen directly through DisconnectVPNActivity.start with the arguments
        // false and null, not through the main screen's button. OK must still reach DISCONNECTED
        // and finish the screen.
        val main = connectedMainScreen()
        shadowOf(app).clearNextStartedActivities()
        DisconnectVPNActivity.start(main, false, null)
        val confirm = AppDriver.awaitNextActivity() as DisconnectVPNActivity
        assertTrue(AppDriver.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        assertTrue(AppDriver.waitUntil { OpenVPNService.getStatus() == "DISCONNECTED" })
        assertTrue(confirm.isFinishing)
    }

    @Test
    fun aStoredServerSwitchedOffIsReplacedByAnActiveOne() {
        AppDriver.launch(SplashActivity::class.java)
        val main = AppDriver.awaitNextActivity() as MainActivityNew
        val box = ObjectBox.store.boxFor(BasicServerDB::class.java)
        // Waits until ObjectBox holds 9 BasicServerDB rows before editing them, so the switch-off
        // below applies to the full server list.
        assertTrue(AppDriver.waitUntil { box.count() == 9L })
        // both French servers, the stored one among them, are switched off
        box.all.filter { it.country_code == "FR" }.forEach { box.put(it.apply { isActive_child = false }) }
        main.findViewById<View>(R.id.connect_btn).performClick()
        AppDriver.grantVpnConsent(main)
        assertTrue(AppDriver.waitUntil { prefs.getBooleanDetail("is_basic_server_connected") })
        val host = ProfileManager.getConnectedVpnProfile()!!.mRemotes[0].host
        // The host is also the assertion message, so a failure shows which server was chosen.
        assertFalse(host, host.startsWith("fr"))
    }

    @Test
    fun theReportsTotalCountsFromTheConnectNotFromTheLastVisit() {
        // Both clocks are set an hour back: the chronometer against SystemClock.elapsedRealtime
        // and the server start against wall-clock millis. 3_600_000 ms is 1 hour, so a total
        // measured from the stored start reads 01:00:ss. A total measured from the first visit
        // would read 00:00:ss.
        prefs.setBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK", true)
        // connected an hour ago
        prefs.setBooleanDetail("is_basic_server_connected", true)
        prefs.setLongDetail("PREFS_CHRONOMETER_TIMING", SystemClock.elapsedRealtime() - 3_600_000)
        prefs.setLongDetail("PREFS_SERVER_START_TIMING", System.currentTimeMillis() - 3_600_000)
        AppDriver.launch(ConnectionReportActivity::class.java)
        // disconnected since, the report opened again
        prefs.setBooleanDetail("is_basic_server_connected", false)
        // launch returns the created activity, so the second report's own total view is the one
        // read.
        val report = AppDriver.launch(ConnectionReportActivity::class.java)
        val total = report.findViewById<TextView>(R.id.tvTotalTimer).text.toString()
        assertTrue(total, total.startsWith("01:00:"))
    }

    @Test
    fun aConfigTheParserCannotUseIsReportedAndNothingStarts() {
        // Each startVpn call must throw a RemoteException with a fixed message; fail runs only if
        // no exception is thrown.
        val tap = "client\ndev tap\nremote de1.basic.test 1194\n"
        try {
            OpenVpnApi.startVpn(app, tap, "Germany", "", "")
            fail("a tap device was accepted")
        } catch (e: RemoteException) {
            assertEquals("Only tun devices are supported, not tap", e.message)
        }
        try {
            OpenVpnApi.startVpn(app, "client\ndev tun\n", "Germany", "", "")
            fail("a config without a remote was accepted")
        } catch (e: RemoteException) {
            assertEquals("No remote server given", e.message)
        }
        // nextStartedService is null only when no service was started, so neither rejected config
        // reached the service.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun anUnexpectedDropReconnectsToTheServerTheBackendReturns() {
        // stopVPN(false) on the running service's management stops the tunnel without going
        // through the disconnect screen.
        connectedMainScreen()
        // the tunnel goes down without the user asking
        AppDriver.service(OpenVPNService::class.java)!!.management.stopVPN(false)
        assertTrue(AppDriver.waitUntil { backend.calls().contains("get_my_optimal_server") })
        // The ?. chain keeps the condition false while no profile is connected, instead of
        // throwing. The expected fr2.basic.test differs from the fr1.basic.test of the first
        // connect.
        assertTrue(AppDriver.waitUntil { ProfileManager.getConnectedVpnProfile()?.mRemotes?.get(0)?.host == "fr2.basic.test" })
        assertEquals("CONNECTED", OpenVPNService.getStatus())
    }

    @Test
    fun whenTheBackendHasNoOtherServerTheConnectionFailedDialogShows() {
        val main = connectedMainScreen()
        // Runs the same drop as the previous test, but with PREFS_IS_OPTIMAL_SERVER_CLICK set and
        // main.pageCount forced to 99. Here the test expects no reconnect, but the Connection
        // Failed dialog with the status left DISCONNECTED.
        prefs.setBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK", true)
        main.pageCount = 99
        AppDriver.service(OpenVPNService::class.java)!!.management.stopVPN(false)
        assertTrue(AppDriver.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Connection Failed", dialog.findViewById<TextView>(R.id.tvTitleReset).text.toString())
        assertEquals("No other server is available", dialog.findViewById<TextView>(R.id.tvSubTitleReset).text.toString())
        assertEquals("DISCONNECTED", OpenVPNService.getStatus())
    }

    @Test
    fun theMainScreensLinksOpenTheirScreens() {
        AppDriver.launch(SplashActivity::class.java)
        val main = AppDriver.awaitNextActivity() as MainActivityNew
        // Clicks the view and returns the next started intent, waiting with 5000 passed to
        // awaitStartedIntent. The !! fails the test if nothing was started.
        fun opens(id: Int): Intent {
            main.findViewById<View>(id).performClick()
            return AppDriver.awaitStartedIntent(5000)!!
        }
        assertEquals(SettingsActivity::class.java.name, opens(R.id.btnMenuIcon).component!!.className)
        val goPremium = opens(R.id.llGoPremium)
        assertEquals(NewSalePageActivity::class.java.name, goPremium.component!!.className)
        assertTrue(goPremium.getBooleanExtra("is_from_home", false))
        // The privacy and terms links are checked only by their boolean extras, not by target
        // class.
        assertTrue(opens(R.id.tvPrivacyPolicy).getBooleanExtra("PRIVACY_SELECTED", false))
        assertTrue(opens(R.id.tvTermsOfService).getBooleanExtra("TERMS_SELECTED", false))
        assertEquals(BenefitsActivity::class.java.name, opens(R.id.llAlreadyPremium).component!!.className)
        // rating asks the Play Store's in-app review, which this device lacks: the screen stays
        main.findViewById<View>(R.id.btnRate).performClick()
        // idle(1000) lets the review request run before the screen is checked.
        AppDriver.idle(1000)
        assertTrue(!main.isFinishing)
        // back from Settings after a language change, the screen reopens itself once
        prefs.setBooleanDetail("PREFS_IS_LANGUAGE_CHANGE", true)
        // Calls onResume by hand through the instrumentation, because the test never leaves the
        // screen. The flag must then be cleared, and a new MainActivityNew started while this one
        // finishes.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        assertEquals(MainActivityNew::class.java.name, AppDriver.awaitStartedIntent(5000)!!.component!!.className)
        assertTrue(main.isFinishing)
        assertTrue(!prefs.getBooleanDetail("PREFS_IS_LANGUAGE_CHANGE"))
    }
}
