/*
 * Robolectric UI tests for the server list screen reached from the main screen: the basic, premium
 * and favourite tabs, search, favourites, and what a pick leads to for free and paid users. Each
 * test starts from a fresh install set up as a returning user past the sales and what's-new
 * screens, so the splash leads to the main screen. Rows are found by scrolling a list until one
 * with a TextView of the exact text is bound. A paid user comes from a purchase added to the
 * billing manager's list, after which the app sets is_premium_user.
 */
package com.zenrinia.vpn

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.Purchase
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.login.LoginActivity
import com.zenrinia.vpn.login.VerificationActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.activtiy.ui.SplashActivity
import com.zenrinia.vpn.newdesign.kp.country.CountryListActivity
import com.zenrinia.vpn.openvpn.DisconnectVPNActivity
import com.zenrinia.vpn.openvpn.core.OpenVPNService
import com.zenrinia.vpn.openvpn.core.ProfileManager
import com.zenrinia.vpn.start.AppDriver
import com.zenrinia.vpn.start.AppDriver.backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import com.zenrinia.vpn.bus.RxBus
import com.zenrinia.vpn.bus.RxEvent
import io.reactivex.plugins.RxJavaPlugins
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A tall screen, so more rows are laid out at once for rows() to see.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class CountryListTest {
    companion object {
        /**
         * Starts the test servers once for the whole class.
         */
        @BeforeClass
        @JvmStatic
        fun servers() = AppDriver.startServers()
    }

    /**
     * A getter, so each use reads MainApplication.sharedPref afresh rather than a value captured
     * when the test object was built.
     */
    private val prefs get() = MainApplication.sharedPref

    @Before
    fun returningFreeUser() {
        AppDriver.freshInstall()
        // With these flags the splash leads straight to MainActivityNew, as mainScreen expects.
        prefs.setFirstTimeLaunch(false)
        prefs.setBooleanDetail("PREFS_IS_SALES_SCREEN_DONE", true)
        prefs.setBooleanDetail("PREFS_IS_WHAT_NEW_SCREEN_DONE", true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun mainScreen(): MainActivityNew {
        // Returns the screen the splash starts next; any screen other than MainActivityNew makes
        // the cast fail.
        AppDriver.launch(SplashActivity::class.java)
        return AppDriver.awaitNextActivity() as MainActivityNew
    }

    private fun rows(list: RecyclerView): List<View> {
        // Runs pending work first so the children reflect the latest adapter data; only laid-out
        // rows are returned, not every adapter item.
        AppDriver.idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The row showing [text], scrolled into view. */
    private fun row(list: RecyclerView, text: String): View {
        // Matches a TextView with exactly this text, searching nested ViewGroups; "France" does
        // not match "France #2".
        fun has(view: View): Boolean = view is TextView && view.text.toString() == text ||
            view is android.view.ViewGroup && (0 until view.childCount).any { has(view.getChildAt(it)) }
        // Scrolls to each position in turn and checks the bound rows, so a row far down is found
        // once it is in view; the error is thrown only after every position was tried.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            rows(list).firstOrNull { has(it) }?.let { return it }
        }
        throw AssertionError("no row shows $text")
    }

    @Test
    fun pickingABasicServerInTheListConnectsToIt() {
        val main = mainScreen()
        main.findViewById<View>(R.id.optimal_server_btn).performClick()
        // The block acts on the CountryListActivity that the main screen opens for a result.
        AppDriver.forResult(main, CountryListActivity::class.java) { list ->
            val basic = list.findViewById<RecyclerView>(R.id.rvBasicList)
            assertTrue(AppDriver.waitUntil { rows(basic).isNotEmpty() })
            // The first click expands France, the second picks its second server.
            row(basic, "France").performClick()
            row(basic, "France #2").performClick()
        }
        // The tunnel starts only after VPN consent is given.
        AppDriver.grantVpnConsent(main)
        assertTrue(AppDriver.waitUntil { prefs.getBooleanDetail("is_basic_server_connected") })
        assertTrue(ProfileManager.getConnectedVpnProfile()!!.mRemotes[0].host.startsWith("fr"))
        // France #2 is server 102, whose host starts with "fr".
        assertEquals("102", prefs.getStringDetail("connected_basic_server"))
    }

    @Test
    fun searchNarrowsTheCountryLists() {
        mainScreen()
        val list = AppDriver.launch(CountryListActivity::class.java)
        val basic = list.findViewById<RecyclerView>(R.id.rvBasicList)
        // Five countries, all collapsed.
        assertTrue(AppDriver.waitUntil { basic.adapter?.itemCount == 5 })
        row(basic, "Germany").performClick()
        // The items past the five countries are Germany's servers. E.g. with three servers the
        // list shows 8 items and servers is 3, so the tap after the search gives 1 + 3 = 4.
        val servers = basic.adapter!!.itemCount - 5
        list.findViewById<EditText>(R.id.edtSearchServers).setText("ger")
        assertTrue(AppDriver.waitUntil { basic.adapter!!.itemCount == 1 })
        // the found country shows collapsed, and a tap opens its servers again
        row(basic, "Germany").performClick()
        assertEquals(1 + servers, basic.adapter!!.itemCount)
        // the search cleared, every country shows collapsed with its radio, the one open before too
        list.findViewById<EditText>(R.id.edtSearchServers).setText("")
        assertTrue(AppDriver.waitUntil { basic.adapter!!.itemCount == 5 })
        assertTrue(rows(basic).all { it.findViewById<View>(R.id.ivRadio).visibility == View.VISIBLE })
        // the premium list alike
        list.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        val premium = list.findViewById<RecyclerView>(R.id.rvCountryList)
        assertTrue(AppDriver.waitUntil { (premium.adapter?.itemCount ?: 0) > 0 })
        val countries = premium.adapter!!.itemCount
        // Argentina is open before the search, so clearing it must fold Argentina again.
        row(premium, "Argentina").performClick()
        // Typed and cleared with no wait in between; the list must still return to its full count.
        list.findViewById<EditText>(R.id.edtSearch).setText("arg")
        list.findViewById<EditText>(R.id.edtSearch).setText("")
        assertTrue(AppDriver.waitUntil { premium.adapter!!.itemCount == countries })
        assertTrue(rows(premium).all { it.findViewById<View>(R.id.ivRadio).visibility == View.VISIBLE })
    }

    @Test
    fun aFreeUserPicksAServerOfTheFreeCountryWhateverTheStoredConnection() {
        mainScreen()
        // Marks a basic server as connected, opens the list and picks France #1, returning the
        // list screen.
        fun pickFranceFrom(connectedServer: String): Activity {
            prefs.setBooleanDetail("is_basic_server_connected", true)
            prefs.setStringDetail("connected_basic_server", connectedServer)
            val list = AppDriver.launch(CountryListActivity::class.java)
            val basic = list.findViewById<RecyclerView>(R.id.rvBasicList)
            assertTrue(AppDriver.waitUntil { rows(basic).isNotEmpty() })
            row(basic, "France").performClick()
            row(basic, "France #1").performClick()
            return list
        }
        // connected to a German server, picked while Germany was the free country
        val list = pickFranceFrom("201")
        // The pick finishes the list with France #1's id, 101, as its result.
        assertTrue(list.isFinishing)
        assertEquals("101", shadowOf(list).resultIntent.getStringExtra("selectedCountryResult"))
        // the stored server is no longer in the list
        assertTrue(pickFranceFrom("999").isFinishing)
    }

    @Test
    fun aFavouriteRowShowsItsOwnKindWhenItsViewIsReused() {
        mainScreen()
        val box = ObjectBox.store.boxFor(BasicServerDB::class.java)
        // Server 301 becomes a favourite basic row and, as the stored connected server, the
        // checked one.
        box.put(box.all.single { it.server_id == "301" }.apply { isFavorite = true })
        // A favourite premium row: isPremiumServer set, country AR and a premium server name, with
        // empty ids.
        box.put(BasicServerDB(country_id = "", country = "AR", country_code = "", isActive = true, premium = true,
            server_id = "", ovpn = "", isFavorite = true, isPremiumServer = true, premiumServerName = "Buenos Aires #2"))
        prefs.setStringDetail("connected_basic_server", "301")
        val list = AppDriver.launch(CountryListActivity::class.java)
        // Page 2 holds the favourites.
        list.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        val favourites = list.findViewById<RecyclerView>(R.id.rvFavorite)
        // Two favourites: basic server 301 and Buenos Aires #2.
        assertTrue(AppDriver.waitUntil { rows(favourites).size == 2 })
        // the search leaves the premium row alone, drawn in the view the checked basic row had
        (favourites.parent as View).findViewById<EditText>(R.id.edtSearchServers).setText("buenos")
        assertTrue(AppDriver.waitUntil { favourites.adapter!!.itemCount == 1 })
        val premium = rows(favourites).single()
        // The row must show the premium mark, an empty subtitle and an unchecked radio, none of
        // the basic row's state.
        assertEquals(View.VISIBLE, premium.findViewById<View>(R.id.ivPremium).visibility)
        assertEquals("", premium.findViewById<TextView>(R.id.subTitleOne).text.toString())
        assertEquals(R.drawable.ic_radio_button_unchecked, shadowOf(premium.findViewById<android.widget.ImageView>(R.id.ivSelect).drawable).createdFromResId)
    }

    @Test
    fun aFavouriteIsAddedAndRemoved() {
        mainScreen()
        val list = AppDriver.launch(CountryListActivity::class.java)
        val basic = list.findViewById<RecyclerView>(R.id.rvBasicList)
        assertTrue(AppDriver.waitUntil { rows(basic).isNotEmpty() })
        row(basic, "Japan").performClick()
        // Japan #1 is server 301; its heart icon toggles the favourite flag in the box.
        val like = row(basic, "Japan #1").findViewById<View>(R.id.ivFavorite)
        val box = ObjectBox.store.boxFor(BasicServerDB::class.java)
        like.performClick()
        assertTrue(AppDriver.waitUntil { box.all.single { it.server_id == "301" }.isFavorite })
        // the favourites tab lists it
        list.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        val favourites = list.findViewById<RecyclerView>(R.id.rvFavorite)
        assertTrue(AppDriver.waitUntil { favourites.adapter?.itemCount == 1 })
        // Back on the basic tab the same icon is clicked again, so the second click clears the
        // flag.
        list.findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        like.performClick()
        assertTrue(AppDriver.waitUntil { !box.all.single { it.server_id == "301" }.isFavorite })
    }

    @Test
    fun premiumListUpdatesReachNeitherAListNotYetFilledNorAClosedOne() {
        mainScreen()
        val errors = ArrayList<Throwable>()
        // RxJava errors that no subscriber handles are collected here so the test can require that
        // none happened; the handler is reset in finally so later tests keep the default.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            // opened before any premium list is kept, an update comes before the list is read
            prefs.setStringDetail("premium_country_list", "")
            // setup() takes the screen to resumed; the event is published before idle() lets the
            // screen read its list.
            val early = Robolectric.buildActivity(CountryListActivity::class.java).setup()
            RxBus.publish(RxEvent.UpdatePremiumServer("", false))
            AppDriver.idle()
            // Destroyed, so any later event would reach a closed screen if its subscription
            // stayed.
            early.pause().stop().destroy()
            // A second screen is opened, left to run its pending work, then closed.
            Robolectric.buildActivity(CountryListActivity::class.java).setup().also { AppDriver.idle() }.pause().stop().destroy()
            var stored = 0
            // Counting update events shows when the SDK's list was stored, through the callback
            // registered at init.
            val counting = RxBus.listen(RxEvent.UpdatePremiumServer::class.java).subscribe { stored++ }
            MainApplication.wholesalerData.applyServerListCommand()
            assertTrue(AppDriver.waitUntil { stored > 0 })
            counting.dispose()
            // Any error from the early or the late update would have been collected here.
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    /** A store purchase of the streaming plan; only tests make the billing stand-in paid. */
    private fun paidForStreaming() {
        // The purchase is built from JSON with the streaming monthly product id and a purchase
        // token.
        val purchase = Purchase(
            """{"orderId":"GPA.3301-2210","packageName":"com.zenrinia.vpn",
               "productId":"com.vpn.super.unlimited.proxy.open.free.streamingmonthly",
               "purchaseTime":1765000000000,"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}""",
            "signature"
        )
        (RuntimeEnvironment.getApplication() as MainApplication).billingManager.purchaseList.add(purchase)
    }

    /**
     * Opens the list, moves to the premium tab and picks country then server; the list is finished
     * when the pick left it open.
     */
    private fun pickPremium(main: MainActivityNew, country: String, server: String) {
        main.findViewById<View>(R.id.optimal_server_btn).performClick()
        AppDriver.forResult(main, CountryListActivity::class.java) { list ->
            list.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
            val premium = list.findViewById<RecyclerView>(R.id.rvCountryList)
            assertTrue(AppDriver.waitUntil { (premium.adapter?.itemCount ?: 0) > 0 })
            row(premium, country).performClick()
            row(premium, server).performClick()
            if (!list.isFinishing) list.finish()
        }
    }

    /** The main screen of a paid user logged in and verified on an earlier run of this installation. */
    private fun verifiedPaidUsersMainScreen(): MainActivityNew {
        paidForStreaming()
        // With an old version stored and the login and verification flags set, the main screen
        // starts as for an earlier run.
        prefs.setStringDetail("PREFS_APP_OLD_VERSION", "1.0")
        prefs.setBooleanDetail("PREFS_IS_APP_LOGIN", true)
        prefs.setBooleanDetail("PREFS_IS_VERIFY_USER", true)
        val main = mainScreen()
        // Waits until the app, having seen the purchase, sets is_premium_user.
        assertTrue(AppDriver.waitUntil { prefs.getBooleanDetail("is_premium_user") })
        return main
    }

    @Test
    fun aPaidUserConnectsAPremiumServer() {
        val main = verifiedPaidUsersMainScreen()
        // the vendor account the premium login creates
        MainApplication.wholesalerData.onCreateUserClicked("1", "AR")
        // The premium server is picked only once is_premium_user_created is set.
        assertTrue(AppDriver.waitUntil { prefs.getBooleanDetail("is_premium_user_created") })
        pickPremium(main, "Argentina", "Buenos Aires #2")
        assertTrue(AppDriver.waitUntil { prefs.getBooleanDetail("is_premium_server_connected") })
        // Buenos Aires #2 is stored as the connected premium server's ip.
        assertEquals("192.0.2.12", prefs.getStringDetail("premium_server_ip"))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_connected_mark).visibility)
    }

    @Test
    fun aPaidUserWhosePremiumCountryHasNoServerYetIsNotShownConnecting() {
        val main = verifiedPaidUsersMainScreen()
        // A premium country is marked selected but no premium server ip is stored after the fresh
        // install.
        prefs.setBooleanDetail("is_premium_country_selected", true)
        main.findViewById<View>(R.id.connect_btn).performClick()
        AppDriver.idle(1000)
        // After a second of work the button still reads "Connect", so no connection attempt was
        // shown.
        assertEquals("Connect", main.findViewById<TextView>(R.id.connect_btn).text.toString())
    }

    @Test
    fun anUnpaidUserIsSentToTheSalePageInsteadOfAPremiumServer() {
        val main = mainScreen()
        // No purchase was made, so the pick must lead to the sale page.
        pickPremium(main, "Argentina", "Buenos Aires #2")
        var salePage = false
        // Each nextStartedActivity call takes one intent off the queue, so the flag keeps a match
        // seen earlier; the wait ends after 5 seconds at most and is checked below.
        AppDriver.waitUntil(5000) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            salePage = salePage || intent?.component?.className == NewSalePageActivity::class.java.name
            salePage
        }
        assertTrue(salePage)
        assertFalse(prefs.getBooleanDetail("is_premium_server_connected"))
        assertEquals("", prefs.getStringDetail("premium_server_ip"))
    }

    /** The next screen of [type] the app starts, launched; the other screens it starts are passed over. */
    private fun <T : Activity> opened(type: Class<T>): T {
        // Intents of other screens are dropped as it polls; the first one of type is launched with
        // its own intent, so its extras reach the screen.
        var found: android.content.Intent? = null
        assertTrue(AppDriver.waitUntil {
            found = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == type.name }
            found != null
        })
        return AppDriver.launch(type, found!!)
    }

    @Test
    fun aPaidUserWhoLogsInAndVerifiesIsConnectedToThePremiumServerPicked() {
        paidForStreaming()
        // Paid but not logged in.
        val main = mainScreen()
        assertTrue(AppDriver.waitUntil { prefs.getBooleanDetail("is_premium_user") })
        // on a free server until then
        main.findViewById<View>(R.id.connect_btn).performClick()
        AppDriver.grantVpnConsent(main)
        assertTrue(AppDriver.waitUntil { OpenVPNService.getStatus() == "CONNECTED" })
        pickPremium(main, "Argentina", "Buenos Aires #2")
        // A paid user who is not logged in is sent to login by the premium pick.
        val login = opened(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etEmail).setText("bob@example.com")
        // The first click takes the email and reveals the password field; the second submits
        // password and terms.
        login.findViewById<View>(R.id.btnLogin).performClick()
        login.findViewById<EditText>(R.id.etPassword).setText("secret123")
        login.findViewById<CheckBox>(R.id.cbTerms).isChecked = true
        login.findViewById<View>(R.id.btnLogin).performClick()
        val verification = opened(VerificationActivity::class.java)
        // The backend marks the user verified only now, so "already verified" finds them verified.
        backend.verifyEmail("bob@example.com")
        verification.findViewById<View>(R.id.tvAlreadyVerify).performClick()
        // The stored user data shows verification once the app refreshes it from the backend.
        assertTrue(AppDriver.waitUntil { prefs.getStringDetail("PREFS_USER_DATA").contains("\"email_verification_status\":true") })
        verification.findViewById<View>(R.id.llContinue).performClick()
        // Continue leads back to the main screen.
        opened(MainActivityNew::class.java)
        // the free tunnel is stopped for the premium one
        opened(DisconnectVPNActivity::class.java)
        assertTrue(AppDriver.waitUntil { OpenVPNService.getStatus() != "CONNECTED" })
        // The premium connection follows only after the free tunnel is down.
        assertTrue(AppDriver.waitUntil { prefs.getBooleanDetail("is_premium_server_connected") })
        assertEquals("192.0.2.12", prefs.getStringDetail("premium_server_ip"))
    }
}
