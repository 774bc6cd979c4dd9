/*
 * Robolectric tests for rules below the screens: how Prefs reads missing and removed keys, how
 * autologin reports a refused token apart from another HTTP error, and how updateDBInBackground
 * merges a fetched server list into stored BasicServerDB rows. The test servers start once per
 * class, and every test begins from a fresh install. Network results arrive as LiveData of
 * Resource and are read through the result helper once they leave LOADING.
 */
package com.zenrinia.vpn

import android.content.Context
import androidx.lifecycle.LiveData
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.network.ApiHelper
import com.zenrinia.vpn.network.Resource
import com.zenrinia.vpn.network.RetrofitBuilder
import com.zenrinia.vpn.network.Status
import com.zenrinia.vpn.network.ViewModelFactory
import com.zenrinia.vpn.newdesign.updateDBInBackground
import com.zenrinia.vpn.response_model.Server
import com.zenrinia.vpn.response_model.ServerX
import com.zenrinia.vpn.start.AppDriver
import com.zenrinia.vpn.utils.Prefs
import com.zenrinia.vpn.view_model.CommonViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    companion object {
        /**
         * Starts the test servers once for the whole class, before any test.
         */
        @BeforeClass
        @JvmStatic
        fun servers() = AppDriver.startServers()
    }

    /**
     * Resets app state before every test so no test sees another's preferences or rows.
     */
    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun prefsReadMissingKeysAsEmptyAndFirstLaunchAsTrue() {
        // A separate preferences file keeps this test apart from the app's ApplicationStorage.
        val prefs = Prefs(RuntimeEnvironment.getApplication().getSharedPreferences("prefs-test", Context.MODE_PRIVATE))
        assertEquals("", prefs.getStringDetail("missing"))
        assertEquals("en", prefs.getStringDetail("missing", "en"))
        assertEquals(0, prefs.getInt("missing"))
        assertTrue(prefs.isFirstTimeLaunch)
        // Setting null afterwards removes the key, so the read below falls back to "".
        prefs.setStringDetail("token", "Bearer abc")
        prefs.setStringDetail("token", null)
        assertEquals("", prefs.getStringDetail("token"))
        prefs.setFirstTimeLaunch(false)
        assertFalse(prefs.isFirstTimeLaunch)
    }

    /**
     * Observes forever and waits until a value that is not LOADING arrives; the test fails if none
     * comes in time.
     */
    private fun <T> LiveData<Resource<T>>.result(): Resource<T> {
        var last: Resource<T>? = null
        observeForever { last = it }
        assertTrue(AppDriver.waitUntil { last != null && last!!.status != Status.LOADING })
        return last!!
    }

    @Test
    fun aRefusedTokenIsUnauthorizedAndOtherHttpErrorsAreErrors() {
        val prefs = MainApplication.sharedPref
        // The autologin body depends on this key (a wrong key gives 400 below), so the test waits
        // until a 32-character key is stored.
        assertTrue(AppDriver.waitUntil { prefs.getStringDetail("PREFS_ENCRYPTION_KEY").length == 32 })
        val viewModel = ViewModelFactory(ApiHelper(RetrofitBuilder.apiService)).create(CommonViewModel::class.java)

        // An unknown token is answered 401, which maps to UNAUTHORIZED with a fixed
        // session-expired message.
        val refused = viewModel.autologin("Bearer nobody").result()
        assertEquals(Status.UNAUTHORIZED, refused.status)
        assertEquals(401, refused.code)
        assertEquals("Your session has expired. Please log in again.", refused.message)

        // a body the backend can't decrypt is answered 400
        prefs.setStringDetail("PREFS_ENCRYPTION_KEY", "x".repeat(32))
        // A key of the right length but the wrong value still lets the request go out; the 400 it
        // gets maps to ERROR, not UNAUTHORIZED.
        val unreadable = viewModel.autologin("Bearer nobody").result()
        assertEquals(Status.ERROR, unreadable.status)
        assertEquals(400, unreadable.code)
    }

    @Test
    fun aServerListIsMergedIntoTheStoredRows() {
        val box = ObjectBox.store.boxFor(BasicServerDB::class.java)
        // France already stores server 101 with ovpn "old", marked favourite and not recommended
        // as a child.
        box.put(
            BasicServerDB(
                country_id = "1", country = "France", country_code = "FR", isActive = true, premium = false,
                recommend = true, server_id = "101", recommend_child = false, isActive_child = true, ovpn = "old",
                isFavorite = true
            )
        )
        // Germany stores server 201 with its own ipAddress; the update below lists Germany with no
        // servers.
        box.put(
            BasicServerDB(
                country_id = "2", country = "Germany", country_code = "DE", isActive = true, premium = false,
                recommend = false, server_id = "201", recommend_child = true, isActive_child = true, ovpn = "de",
                isFavorite = true, ipAddress = "de1.test"
            )
        )
        // Fetched servers differ only in their id, their ovpn and the "<id>.test" string.
        fun server(id: String, ovpn: String) = ServerX(true, ovpn, "1", false, id, "$id.test")
        // The assertions read the box right after this call, so they rely on the merge being
        // finished when it returns.
        updateDBInBackground(
            listOf(
                Server("France", "FR", "1", "", true, false, false, listOf(server("101", "new"), server("103", "added"))),
                // a known country listed without its servers
                Server("Germany", "DE", "2", "", true, false, true, emptyList())
            )
        )
        // Keyed by server_id: 101 is updated, 103 added, and 201 kept although Germany came
        // without servers.
        val rows = box.all.associateBy { it.server_id }
        assertEquals(setOf("101", "103", "201"), rows.keys)
        assertEquals("new", rows["101"]!!.ovpn)
        assertEquals(true, rows["101"]!!.recommend)
        assertEquals("added", rows["103"]!!.ovpn)
        // each stored row keeps its own server recommendation and the user's favourite
        assertEquals(false, rows["101"]!!.recommend_child)
        assertTrue(rows["101"]!!.isFavorite)
        // 201 was stored with recommend false and reads true, so a listed country updates its rows
        // even when it brings no servers.
        assertEquals(true, rows["201"]!!.recommend)
        assertEquals(true, rows["201"]!!.recommend_child)
        assertTrue(rows["201"]!!.isFavorite)
        // The host stored for 201 survives too, since no fetched server replaced it.
        assertEquals("de1.test", rows["201"]!!.ipAddress)
    }
}
