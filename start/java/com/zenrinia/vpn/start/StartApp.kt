package com.zenrinia.vpn.start

import android.content.Intent
import com.zenrinia.vpn.newdesign.activtiy.ui.SplashActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start: Android creates MainApplication and opens the launcher activity, SplashActivity.
 * From there each screen the app opens is followed until it stays on one; every screen is printed
 * with its visible texts, and the last one is written to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a 1080 x 1920 screen, the size of the picture
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartApp {
    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = AppDriver.startServers()
    }

    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        var screen: android.app.Activity = AppDriver.launch(SplashActivity::class.java, launcher)
        while (true) {
            AppDriver.idle(500)
            println("== ${screen.javaClass.simpleName}")
            AppDriver.visibleTexts(screen).forEach { println("   $it") }
            screen = AppDriver.awaitNextActivity(20000) ?: break
        }
        val png = AppDriver.screenshot(screen, File("target/start/screen.png"))
        println("== stays on ${screen.javaClass.simpleName}; picture: ${png.absolutePath}")
    }
}
