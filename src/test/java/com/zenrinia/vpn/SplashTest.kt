/*
 * Robolectric tests of where SplashActivity leads: first launch, returning launches by flag, no
 * network, a failed remote-config fetch, a forced update and a refused token. Each test starts
 * from AppDriver.freshInstall, which resets the local backend. It then sets preferences or
 * remote-config values, launches the splash and checks the next requested screen, the dialog, the
 * stored preferences and the backend's logged calls.
 */
package com.zenrinia.vpn

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.activtiy.ui.SplashActivity
import com.zenrinia.vpn.newdesign.kp.intro.NewIntroActivity
import com.zenrinia.vpn.newdesign.kp.intro.WhatsNewScreenActivity
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.zenrinia.vpn.start.AppDriver
import com.zenrinia.vpn.start.AppDriver.backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = AppDriver.startServers()
    }

    private val prefs get() = MainApplication.sharedPref

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun firstLaunchLogsInAsGuestSyncsServersAndOpensTheIntro() {
        AppDriver.launch(SplashActivity::class.java)
        val next = AppDriver.awaitStartedIntent()!!
        assertEquals(NewIntroActivity::class.java.name, next.component!!.className)
        assertTrue(prefs.getStringDetail("PREFS_AUTH_TOKEN").startsWith("Bearer "))
        val box = ObjectBox.store.boxFor(BasicServerDB::class.java)
        // The intro may be requested before the server sync ends, so the count of nine is polled
        // for up to 15 s.
        assertTrue(AppDriver.waitUntil { box.count() == 9L })
        // The backend logs each endpoint it serves. Exactly these two calls, in this order, are
        // expected.
        assertEquals(listOf("guest-login", "get_country_servers_list_optimized"), backend.calls())
    }

    @Test
    fun returningLaunchRoutesBySaleAndWhatsNewFlags() {
        prefs.setFirstTimeLaunch(false)
        // Each call launches a fresh splash and returns the class of the first screen it asks for,
        // so each flag change is seen on a new start.
        fun landing(): String {
            AppDriver.launch(SplashActivity::class.java)
            return AppDriver.awaitStartedIntent()!!.component!!.className
        }
        // The sale page comes first. The what's-new screen follows once the sales flag is set, and
        // the main screen once both flags are set.
        assertEquals(NewSalePageActivity::class.java.name, landing())
        prefs.setBooleanDetail("PREFS_IS_SALES_SCREEN_DONE", true)
        assertEquals(WhatsNewScreenActivity::class.java.name, landing())
        prefs.setBooleanDetail("PREFS_IS_WHAT_NEW_SCREEN_DONE", true)
        assertEquals(MainActivityNew::class.java.name, landing())
    }

    @Test
    fun withoutNetworkTheSplashShowsTheDialogAndStays() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        AppDriver.launch(SplashActivity::class.java)
        // Four seconds with no next screen. With no network the splash must also never reach the
        // backend.
        assertNull(AppDriver.awaitStartedIntent(4000))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(backend.calls().isEmpty())
    }

    @Test
    fun aFailedRemoteConfigFetchOffersToStartAgain() {
        val url = System.getProperty(FirebaseRemoteConfig.URL_PROPERTY)
        // This points the fetch at a path that makes it fail. The finally block restores the
        // property, since system properties outlive this test in the JVM.
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, url.replace("/remote-config", "/no-remote-config"))
        try {
            AppDriver.launch(SplashActivity::class.java)
            assertTrue(AppDriver.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Please check your internet connection", dialog.findViewById<TextView>(R.id.tvSubTitleReset).text.toString())
            // Tapping OK must ask for the splash again.
            dialog.findViewById<View>(R.id.tvOkay).performClick()
            assertEquals(SplashActivity::class.java.name, AppDriver.awaitStartedIntent()!!.component!!.className)
        } finally {
            System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, url)
        }
    }

    @Test
    fun forceUpdateShowsTheUpdateDialogInsteadOfGoingOn() {
        // Only this test's backend answers the key with true; freshInstall's reset clears it
        // before the next test.
        backend.setRemoteConfig("K108_ForceUpdate", "true")
        AppDriver.launch(SplashActivity::class.java)
        assertTrue(AppDriver.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // the template's text, or the app's own when onResume sees the flag before the page data
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString() in setOf("Update", "Update Now"))
        // The update dialog must hold the splash: no next screen within four seconds.
        assertNull(AppDriver.awaitStartedIntent(4000))
    }

    @Test
    fun anUnknownTokenIsRefusedAndTheLoginCleared() {
        // A stored login whose token the backend does not know.
        prefs.setStringDetail("PREFS_APP_OLD_VERSION", "1.0")
        prefs.setStringDetail("PREFS_AUTH_TOKEN", "Bearer 0123456789abcdef")
        prefs.setBooleanDetail("PREFS_IS_APP_LOGIN", true)
        AppDriver.launch(SplashActivity::class.java)
        assertTrue(AppDriver.waitUntil { prefs.getStringDetail("PREFS_AUTH_TOKEN").isEmpty() })
        assertFalse(prefs.getBooleanDetail("PREFS_IS_APP_LOGIN"))
        var restarted = false
        // Drains the started activities for up to 5 s. Restarted stays true once any of them is
        // SplashActivity, so intents started earlier cannot hide it. The result of waitUntil is
        // ignored in favour of the flag.
        AppDriver.waitUntil(5000) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            restarted = restarted || intent?.component?.className == SplashActivity::class.java.name
            restarted
        }
        assertTrue(restarted)
    }
}
