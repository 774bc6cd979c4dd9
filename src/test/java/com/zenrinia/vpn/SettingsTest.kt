/*
 * Robolectric tests of the settings screens: choosing a language, the privacy and support page,
 * the speed test, sharing and rating. Each test starts from AppDriver.freshInstall, launches a
 * screen with AppDriver.launch and acts on its views. It then lets looper and real time pass with
 * idle or waitUntil, and reads the next screen the app asked for with awaitStartedIntent.
 */
package com.zenrinia.vpn

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.webkit.WebView
import android.widget.Spinner
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.newdesign.activtiy.NetSpeedTestActivity
import com.zenrinia.vpn.newdesign.activtiy.ui.PrivacyPolicyActivity
import com.zenrinia.vpn.settings.SettingsActivity
import com.zenrinia.vpn.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        /**
         * Runs before Robolectric creates the application, so the app already finds the URL
         * properties pointing at the local servers.
         */
        @BeforeClass
        @JvmStatic
        fun servers() = AppDriver.startServers()
    }

    /**
     * This is a getter, not a stored value, because Robolectric gives each test a new application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun choosingALanguageStoresItAndReopensTheScreenInIt() {
        val settings = AppDriver.launch(SettingsActivity::class.java)
        val spinner = settings.findViewById<Spinner>(R.id.spinner)
        // A touch reaches the spinner before setSelection, so the change arrives as it would after
        // a person's tap.
        val now = SystemClock.uptimeMillis()
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        spinner.setSelection(2)
        // The default 100 ms lets the selection callback that was posted to the main looper run.
        AppDriver.idle()
        assertEquals("fr", MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE"))
        // The screen asks to start itself again. Launching that intent must give a configuration
        // in fr, with the spinner still at position 2.
        val again = AppDriver.awaitStartedIntent()!!
        assertEquals(SettingsActivity::class.java.name, again.component!!.className)
        val reopened = AppDriver.launch(SettingsActivity::class.java, again)
        assertEquals("fr", reopened.resources.configuration.locales[0].language)
        assertEquals(2, reopened.findViewById<Spinner>(R.id.spinner).selectedItemPosition)
    }

    @Test
    fun thePrivacyPageLoadsTheChosenPageOrSaysItIsOffline() {
        // With PRIVACY_SELECTED the page loads the fixed privacy address. With no extra it loads
        // the support page, whose query carries appVersion=1.0.
        val privacy = AppDriver.launch(PrivacyPolicyActivity::class.java,
            Intent(app, PrivacyPolicyActivity::class.java).putExtra("PRIVACY_SELECTED", true))
        assertEquals("https://app-site.example/privacy-policy.html", shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        val support = AppDriver.launch(PrivacyPolicyActivity::class.java)
        val web = support.findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(web).lastLoadedUrl.contains("&appVersion=1.0&"))
        // a mail link, with no mail app on the device, leaves the page as it is
        shadowOf(app).checkActivities(true)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "mailto:help@app-site.example"))
        assertTrue(!support.isFinishing)
        shadowOf(app).checkActivities(false)

        // A null active network counts as offline. The TERMS page then only shows a toast and
        // never loads, so lastLoadedUrl stays null.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val offline = AppDriver.launch(PrivacyPolicyActivity::class.java,
            Intent(app, PrivacyPolicyActivity::class.java).putExtra("TERMS_SELECTED", true))
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(offline.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun aSpeedTestAgainstTheLocalServiceShowsMeasuredFigures() {
        val screen = AppDriver.launch(NetSpeedTestActivity::class.java)
        AppDriver.idle(2500)
        screen.findViewById<View>(R.id.circularProgressButton).performClick()
        // Takes the first whitespace-separated token as a number: "12.5 Mbps" gives 12.5. Text
        // that is not a number gives 0.0, which fails the checks that follow.
        fun figure(id: Int) = screen.findViewById<TextView>(id).text.toString().split(Regex("\\s+"))[0].toDoubleOrNull() ?: 0.0
        // Polls for up to 60 s of real time, idling between checks, until the start button is
        // enabled again.
        assertTrue(AppDriver.waitUntil(60000) { screen.findViewById<View>(R.id.startButton).isEnabled })
        assertTrue(AppDriver.visibleTexts(screen).any { it.startsWith("Host Location: Paris") })
        assertTrue(figure(R.id.pingTextView) > 0)
        assertTrue(figure(R.id.downloadTextView) > 0)
        assertTrue(figure(R.id.uploadTextView) > 0)
        // a whole-number figure, which the format writes without a decimal point, still shows
        assertEquals("23", screen.getSpannableDecimal("23").toString())
    }

    @Test
    fun shareGoesThroughTheShareSheetAndRatingAsksThePlayStore() {
        val settings = AppDriver.launch(SettingsActivity::class.java)
        AppDriver.idle(2500)
        // Sharing starts a chooser that wraps an ACTION_SEND intent, read back from EXTRA_INTENT.
        settings.findViewById<View>(R.id.llShareApp).performClick()
        val chooser = AppDriver.awaitStartedIntent()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Let me recommend you this application"))
        // the in-app review needs the Play Store, which this device lacks: nothing opens, nothing breaks
        AppDriver.idle(2500)
        // The review service's intent has no component here, so AppDriver skips it and the screen
        // must simply stay open.
        settings.findViewById<View>(R.id.llRate).performClick()
        AppDriver.idle(1000)
        assertTrue(!settings.isFinishing)
    }
}
