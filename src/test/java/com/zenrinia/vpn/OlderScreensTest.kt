package com.zenrinia.vpn

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.newdesign.activtiy.IntroActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.activtiy.NavigationActivity
import com.zenrinia.vpn.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    @Test
    fun theOldIntroPagesThroughAndOpensTheMainScreen() {
        val intro = AppDriver.launch(IntroActivity::class.java)
        val pager = intro.findViewById<ViewPager>(R.id.introViewPager)
        assertEquals(2, pager.adapter!!.count)
        intro.findViewById<View>(R.id.btnNext).performClick()
        AppDriver.idle()
        assertEquals(1, pager.currentItem)
        assertEquals(1, intro.findViewById<PageIndicatorView>(R.id.pageIndicatorView).selection)
        intro.findViewById<View>(R.id.btnNext).performClick()
        assertEquals(MainActivityNew::class.java.name, AppDriver.awaitStartedIntent(5000)!!.component!!.className)
        assertFalse(MainApplication.sharedPref.isFirstTimeLaunch)
    }
}
