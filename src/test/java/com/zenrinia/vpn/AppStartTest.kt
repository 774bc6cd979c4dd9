/*
 * Starts the application under Robolectric and checks its starting state: the first-launch flag
 * reads true, the ObjectBox store holds no basic-server rows and an ads manager exists.
 */
package com.zenrinia.vpn

import org.robolectric.RuntimeEnvironment
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.ObjectBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsItsParts() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertTrue(MainApplication.sharedPref.isFirstTimeLaunch)
        assertEquals(0L, ObjectBox.store.boxFor(BasicServerDB::class.java).count())
        assertTrue(app.adsManager != null)
    }
}
