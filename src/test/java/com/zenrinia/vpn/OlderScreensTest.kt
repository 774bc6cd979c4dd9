package com.zenrinia.vpn

import androidx.appcompat.widget.Toolbar
import com.zenrinia.vpn.newdesign.activtiy.NavigationActivity
import com.zenrinia.vpn.start.AppDriver
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OlderScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = AppDriver.startServers()
    }

    @Test
    fun theNavigationScreenOpensWithItsToolbarAsActionBar() {
        val screen = AppDriver.launch(NavigationActivity::class.java)
        assertTrue(screen.supportActionBar != null)
        assertTrue(screen.findViewById<Toolbar>(R.id.toolbar).isShown)
    }
}
