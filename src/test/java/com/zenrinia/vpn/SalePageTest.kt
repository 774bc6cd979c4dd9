/*
 * Robolectric tests of the newer sale page and the flows around it: plans and prices, unpaid and
 * paid purchases, the intro, sale, what's-new and main order, an expired subscription, and the
 * benefits screen. Each test starts from AppDriver.freshInstall. Most reach the page through
 * salePageFromIntro, which taps the intro's Get Started button and idles 2000 before returning the
 * page. next gives the class of the next started screen, or null if none starts within 8000, so
 * assertNull(next()) means nothing opened. Backend traffic is checked through backend.calls().
 */
package com.zenrinia.vpn

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.activtiy.ui.SplashActivity
import com.zenrinia.vpn.newdesign.kp.benefit_screen.BenefitsActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SalePageTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = AppDriver.startServers()
    }

    private val prefs get() = MainApplication.sharedPref
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    /** The first launch up to the intro, then the intro's button. */
    private fun salePageFromIntro(): NewSalePageActivity {
        AppDriver.launch(SplashActivity::class.java)
        val intro = AppDriver.awaitNextActivity() as NewIntroActivity
        intro.findViewById<View>(R.id.llGetStarted).performClick()
        val page = AppDriver.awaitNextActivity() as NewSalePageActivity
        AppDriver.idle(2000)
        return page
    }

    private fun next(): String? = AppDriver.awaitStartedIntent(8000)?.component?.className

    @Test
    fun thePageShowsTheRemotePlansWithTheDefaultPrices() {
        val texts = AppDriver.visibleTexts(salePageFromIntro())
        assertTrue(texts.contains("1 Month"))
        assertTrue(texts.contains("1 Year"))
        assertTrue(texts.contains("$11.99/month"))
    }

    @Test
    fun aPurchaseWithTheUnpaidStoreBuysNothing() {
        val page = salePageFromIntro()
        page.findViewById<View>(R.id.cvContinue).performClick()
        AppDriver.idle(1000)
        assertFalse(prefs.getBooleanDetail("PREFS_APP_SUBSCRIBED"))
        assertNull(next())
        assertFalse(backend.calls().contains("store-subscription-details-android"))
    }

    @Test
    fun aPaidStreamingPurchaseIsStoredAtTheBackend() {
        val page = salePageFromIntro()
        val sku = "com.vpn.super.unlimited.proxy.open.free.streamingmonthly"
        // what the store would report; only tests make the billing stand-in paid
        app.billingManager.purchaseList.add(Purchase(
            """{"orderId":"GPA.7001","packageName":"com.zenrinia.vpn","productId":"$sku",
               "purchaseTime":1765000000000,"purchaseState":0,"purchaseToken":"receipt-7001","acknowledged":true}""",
            "signature"))
        // isPurchased is called with the product id of the purchase added above. The page must
        // then send store-subscription-details-android, set PREFS_APP_SUBSCRIBED and store the
        // purchase's orderId under wholesaler_login_id.
        page.isPurchased(sku)
        assertTrue(AppDriver.waitUntil { backend.calls().contains("store-subscription-details-android") })
        assertTrue(prefs.getBooleanDetail("PREFS_APP_SUBSCRIBED"))
        assertEquals("GPA.7001", prefs.getStringDetail("wholesaler_login_id"))
    }

    @Test
    fun introThenSalePageThenWhatsNewThenMain() {
        val page = salePageFromIntro()
        page.findViewById<View>(R.id.tvSkip).performClick()
        val whatsNew = AppDriver.awaitNextActivity() as WhatsNewScreenActivity
        // Skip marks the sales screen done before what's-new opens. Continue there marks
        // what's-new done and opens MainActivityNew. These are the two flags MainScreenTest sets
        // to skip this flow.
        assertTrue(prefs.getBooleanDetail("PREFS_IS_SALES_SCREEN_DONE"))
        assertTrue(AppDriver.visibleTexts(whatsNew).contains("Continue"))
        whatsNew.findViewById<View>(R.id.llContinueBtn).performClick()
        assertEquals(MainActivityNew::class.java.name, next())
        assertTrue(prefs.getBooleanDetail("PREFS_IS_WHAT_NEW_SCREEN_DONE"))
    }

    @Test
    fun anExpiredSubscriptionDisconnectsPremiumAndShowsTheDialog() {
        // The first-launch flow is marked done and all four subscription flags are set, then the
        // splash is launched.
        prefs.setFirstTimeLaunch(false)
        prefs.setBooleanDetail("PREFS_IS_SALES_SCREEN_DONE", true)
        prefs.setBooleanDetail("PREFS_IS_WHAT_NEW_SCREEN_DONE", true)
        // subscribed and on a premium server until now; the store has no purchase any more
        prefs.setBooleanDetail("PREFS_APP_SUBSCRIBED", true)
        prefs.setBooleanDetail("is_buy_plan", true)
        prefs.setBooleanDetail("is_premium_user", true)
        prefs.setBooleanDetail("is_premium_server_connected", true)
        AppDriver.launch(SplashActivity::class.java)
        val main = AppDriver.awaitNextActivity() as MainActivityNew
        assertTrue(AppDriver.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // By the time the dialog shows, both the premium connection flag and the subscribed flag
        // must already be cleared.
        assertFalse(prefs.getBooleanDetail("is_premium_server_connected"))
        assertFalse(prefs.getBooleanDetail("PREFS_APP_SUBSCRIBED"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
        assertEquals(NewSalePageActivity::class.java.name, next())
    }

    @Test
    fun theBenefitsScreenListsTheRemoteBenefits() {
        // Waits for PREFS_ENCRYPTION_KEY to be non-empty before launching, then waits for the
        // Basic user text.
        assertTrue(AppDriver.waitUntil { prefs.getStringDetail("PREFS_ENCRYPTION_KEY").isNotEmpty() })
        val screen = AppDriver.launch(BenefitsActivity::class.java)
        assertTrue(AppDriver.waitUntil { AppDriver.visibleTexts(screen).contains("You are a Basic user") })
        assertTrue(AppDriver.visibleTexts(screen).contains("Streaming"))
        // each row's subtitle in the remote subtitle size, smaller than its title's
        val row = screen.findViewById<RecyclerView>(R.id.rvBenefitList).getChildAt(0)
        assertTrue(row.findViewById<TextView>(R.id.tvSubTitle).textSize < row.findViewById<TextView>(R.id.tvTitle).textSize)
    }
}
