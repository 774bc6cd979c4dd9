/*
 * Robolectric tests of the older screens: navigation, the old intro, the old sale page, the
 * about-subscription page and the old country picker. Each test starts from
 * AppDriver.freshInstall, launches its screen directly and drives it with clicks. It then checks
 * visible text, visibility, started intents, activity results and preferences. The picker tests
 * share countryRows, which waits for a fully bound five-row list, and rowTitle, which reads one
 * bound row's title.
 */
package com.zenrinia.vpn

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.newdesign.activtiy.ChooseCountryActivity
import com.zenrinia.vpn.newdesign.activtiy.IntroActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.activtiy.NavigationActivity
import com.zenrinia.vpn.newdesign.activtiy.SalesActivityNew
import com.zenrinia.vpn.newdesign.activtiy.ui.AboutSubscriptionActivity
import com.zenrinia.vpn.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen qualifier gives the RecyclerView room to lay out all five country rows.
 * countryRows needs that, because findViewHolderForAdapterPosition returns null for rows that are
 * not laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class OlderScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = AppDriver.startServers()
    }

    @Before
    fun install() = AppDriver.freshInstall()

    @Test
    fun theNavigationScreenOpensWithItsToolbarAsActionBar() {
        val screen = AppDriver.launch(NavigationActivity::class.java)
        assertTrue(screen.supportActionBar != null)
        // isShown is true only when the toolbar and every ancestor are visible and attached.
        assertTrue(screen.findViewById<Toolbar>(R.id.toolbar).isShown)
    }

    @Test
    fun theOldIntroPagesThroughAndOpensTheMainScreen() {
        val intro = AppDriver.launch(IntroActivity::class.java)
        val pager = intro.findViewById<ViewPager>(R.id.introViewPager)
        // The pager holds two pages. The first Next moves the pager and the indicator to index 1;
        // the second, on the last page, starts MainActivityNew and clears the first-launch flag.
        assertEquals(2, pager.adapter!!.count)
        intro.findViewById<View>(R.id.btnNext).performClick()
        // Runs queued main-looper work so the page change settles before the index is read.
        AppDriver.idle()
        assertEquals(1, pager.currentItem)
        assertEquals(1, intro.findViewById<PageIndicatorView>(R.id.pageIndicatorView).selection)
        intro.findViewById<View>(R.id.btnNext).performClick()
        assertEquals(MainActivityNew::class.java.name, AppDriver.awaitStartedIntent(5000)!!.component!!.className)
        assertFalse(MainApplication.sharedPref.isFirstTimeLaunch)
    }

    @Test
    fun theOldSalePageShowsItsPlansAndAPlanTapTriesThePurchase() {
        val sale = AppDriver.launch(SalesActivityNew::class.java)
        assertTrue(AppDriver.visibleTexts(sale).containsAll(listOf("Unlock all premium features", "Monthly Plan", "Show other plans")))
        val slider = sale.findViewById<View>(R.id.imageSlider) as android.view.ViewGroup
        // The slider's first child is its ViewPager, holding four pages.
        assertEquals(4, (slider.getChildAt(0) as ViewPager).adapter!!.count)
        AppDriver.idle(2100)
        sale.findViewById<View>(R.id.llYearlyCard).performClick()
        // The yearly card click must set SELECTED_PLAN to the yearly product id. Afterwards the
        // screen stays open and the subscribed flag stays false.
        assertEquals("com.vpn.super.unlimited.proxy.open.free.yearly", sale.SELECTED_PLAN)
        // the unpaid billing stand-in ends the attempt unpurchased: the screen stays
        AppDriver.idle()
        assertFalse(sale.isFinishing)
        assertFalse(MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED"))
    }

    @Test
    fun theMorePlansToggleSaysWhatATapWillDo() {
        val sale = AppDriver.launch(SalesActivityNew::class.java)
        val toggle = sale.findViewById<TextView>(R.id.tvMoreSub)
        assertEquals("Show other plans", toggle.text.toString())
        toggle.performClick()
        // idle(400) advances time before the label is read. One tap must flip the label, hide the
        // main plan list and show the yearly banner.
        AppDriver.idle(400)
        assertEquals("Hide other plans", toggle.text.toString())
        assertEquals(View.GONE, sale.findViewById<LinearLayoutCompat>(R.id.llMainSubscriptionPlans).visibility)
        assertTrue(sale.findViewById<View>(R.id.llYearlyBanner).isShown)
    }

    @Test
    fun aReportedPurchaseIsStoredAndOpensTheMainScreen() {
        val sale = AppDriver.launch(SalesActivityNew::class.java)
        // Calls onPurchased directly with the monthly id, skipping billing. It must set
        // PREFS_APP_SUBSCRIBED, start MainActivityNew and finish the sale page.
        sale.onPurchased("com.vpn.super.unlimited.proxy.open.free.monthly")
        assertTrue(MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED"))
        assertEquals(MainActivityNew::class.java.name, AppDriver.awaitStartedIntent(5000)!!.component!!.className)
        assertTrue(sale.isFinishing)
    }

    @Test
    fun theAboutSubscriptionPageShowsItsTerms() {
        val about = AppDriver.launch(AboutSubscriptionActivity::class.java)
        val texts = AppDriver.visibleTexts(about)
        assertTrue(texts.contains("VPN Subscription Plans"))
        // The terms paragraph is matched by its opening words only.
        assertTrue(texts.any { it.startsWith("From your Android Phone") })
        about.findViewById<View>(R.id.backButton).performClick()
        assertTrue(about.isFinishing)
    }

    private fun countryRows(screen: Activity): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.regionList)
        // Five rows, with a bound holder at position 4, the last one, mean that rows 0 to 4 can
        // all be read or clicked. The assertion fails if waitUntil gives up first.
        assertTrue(AppDriver.waitUntil { list.adapter!!.itemCount == 5 && list.findViewHolderForAdapterPosition(4) != null })
        return list
    }

    private fun rowTitle(list: RecyclerView, row: Int) =
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.countryTitle).text.toString()

    @Test
    fun theOldCountryPickerListsTheSdkCountriesAndSendsAFreeUserToTheSalePage() {
        // started directly, with no selected country
        val picker = AppDriver.launch(ChooseCountryActivity::class.java)
        val list = countryRows(picker)
        // The five countries come in a fixed order, so row 2 is France.
        assertEquals(listOf("United States", "Germany", "France", "United Kingdom", "Japan"), (0..4).map { rowTitle(list, it) })
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // A free user's tap opens SalesActivityNew and leaves the picker open instead of returning
        // a result.
        assertEquals(SalesActivityNew::class.java.name, AppDriver.awaitStartedIntent(5000)!!.component!!.className)
        assertFalse(picker.isFinishing)
    }

    @Test
    fun theOldCountryPickerReturnsTheCountryASubscriberPicks() {
        MainApplication.sharedPref.setBooleanDetail("PREFS_APP_SUBSCRIBED", true)
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChooseCountryActivity::class.java).putExtra("selectedCountry", "de")
        val picker = AppDriver.launch(ChooseCountryActivity::class.java, intent)
        val list = countryRows(picker)
        // With PREFS_APP_SUBSCRIBED set and the extra "de", row 1 (Germany) shows the selected
        // mark.
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.selectedImage).isShown)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The result is a JSON string carrying the lowercase country code of the tapped row.
        assertEquals("{\"country\":\"fr\"}", shadowOf(picker).resultIntent.getStringExtra("selectedCountryResult"))
        // the list is kept for six hours: the next picker shows it at once
        val again = AppDriver.launch(ChooseCountryActivity::class.java, intent)
        // The item count is read right after launch with no wait, so the five rows must already be
        // there.
        assertEquals(5, again.findViewById<RecyclerView>(R.id.regionList).adapter!!.itemCount)
        // the automatic first row, picked, is the one marked
        val rows = countryRows(again)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.idle()
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.selectedImage).visibility)
    }

    @Test
    fun aCountryListKeptLongerThanSixHoursIsFetchedAgain() {
        // kept before the device restarted, its six hours over since
        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_SERVER_STORED", true)
        MainApplication.sharedPref.setLongDetail("PREFS_SERVER_STORED_MILISECOND_TIME", System.currentTimeMillis() - 1000)
        MainApplication.sharedPref.setStringDetail("PREFS_SERVERS", "[{\"country\":\"it\"}]")
        // The stored list has one entry, but countryRows only passes once five rows are present.
        // So the test passes only if the picker replaces the stored list.
        countryRows(AppDriver.launch(ChooseCountryActivity::class.java))
    }
}
