package com.zenrinia.vpn.start

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenrinia.backend.BackendServer
import com.zenrinia.backend.SpeedTestServer
import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.openvpn.core.OpenVPNService
import com.zenrinia.vpn.speedtest.GetSpeedTestHostsHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Runs the app the way Android would, here under Robolectric: the outside servers it talks to are
 * started on this machine (and the settings pointed at them), activities are launched from the
 * intents the app starts, and the main looper's clock runs while real threads do their work.
 */
object AppDriver {
    val backend: BackendServer by lazy {
        BackendServer().start().also {
            System.setProperty("zenrinia.api.url", it.apiUrl())
            System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, it.remoteConfigUrl())
        }
    }

    val speedTest: SpeedTestServer by lazy {
        // this device trusts the replacement's certificate, as it trusts the public servers'
        val keyStore = File.createTempFile("speedtest", ".p12")
        javaClass.classLoader!!.getResourceAsStream(SpeedTestServer.KEY_STORE)!!.use { input -> keyStore.outputStream().use { input.copyTo(it) } }
        System.setProperty("javax.net.ssl.trustStore", keyStore.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", SpeedTestServer.PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        SpeedTestServer().start().also { System.setProperty(GetSpeedTestHostsHandler.URL_PROPERTY, it.url()) }
    }

    /** Starts the servers before the application is created (call it from @BeforeClass). */
    fun startServers() {
        speedTest
        backend
    }

    /**
     * A freshly installed app: the backend back to its data files, no stored servers (ObjectBox
     * keeps its files between Robolectric's test runs) and no tunnel left from an earlier run.
     */
    fun freshInstall() {
        // the screens of an earlier run end with their process (and leave the event buses)
        for (controller in launched) runCatching { controller.pause().stop().destroy() }
        launched.clear()
        backend.reset()
        ObjectBox.store.boxFor(BasicServerDB::class.java).removeAll()
        // the VPN consent is not given yet
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONSENT"))
        runServices()
    }

    private val services = HashMap<String, Service>()
    private var servicesOf: Any? = null

    /** The running service of [type], if the app started one. */
    fun <T : Service> service(type: Class<T>): T? = type.cast(services[type.name])

    /**
     * Does what Android does for the services the app asked for: creates each started service,
     * hands it the start command, and answers bindService with the service's binder.
     */
    private fun runServices() {
        if (servicesOf !== RuntimeEnvironment.getApplication()) {
            // a new process: what ran in the last one is gone
            (services[OpenVPNService::class.java.name] as OpenVPNService?)?.management?.stopVPN(false)
            services.clear()
        }
        servicesOf = RuntimeEnvironment.getApplication()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            // a service of an app this device lacks (the Play Store's) resolves to nothing
            val name = intent.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Service>
            val service = services[type.name] ?: Robolectric.buildService(type, intent).create().get().also {
                services[type.name] = it
                val bind = Intent(intent).setAction(OpenVPNService.START_SERVICE)
                app.setComponentNameAndServiceForBindService(intent.component, it.onBind(bind))
            }
            service.onStartCommand(intent, 0, 1)
        }
    }

    /**
     * Lets [millis] pass: the main looper's clock and real time alike, so that the app's delays
     * and the real threads (network, servers) keep the pace they have on a device. What those
     * threads posted to the main looper meanwhile runs before this returns.
     */
    fun idle(millis: Long = 100) {
        runServices()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles until [done] holds; false after [timeoutMillis] of real time. */
    fun waitUntil(timeoutMillis: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            if (done()) return true
            idle()
        }
        return done()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T {
        // a device always has an ANDROID_ID; Robolectric's settings start without one
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5a1d3c0e9b7f2468")
        }
        val controller = Robolectric.buildActivity(type, intent)
        launched.add(controller)
        return controller.setup().get()
    }

    private val launched = ArrayList<ActivityController<*>>()

    /** The next activity the app asked to start, launched; null if it started none. */
    fun nextActivity(): Activity? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent)
    }

    /** Waits up to [timeoutMillis] for the app to ask for its next screen; the intent, not launched. */
    fun awaitStartedIntent(timeoutMillis: Long = 15000): Intent? {
        var next: Intent? = null
        waitUntil(timeoutMillis) {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next
    }

    /** Waits up to [timeoutMillis] for the app to start its next screen. */
    fun awaitNextActivity(timeoutMillis: Long = 15000): Activity? {
        var next: Activity? = null
        waitUntil(timeoutMillis) { next = nextActivity(); next != null }
        return next
    }

    /** Answers the system's VPN consent screen, which [activity] asked for, as a person tapping OK. */
    fun grantVpnConsent(activity: Activity) {
        var consent: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitUntil { consent = shadowOf(activity).nextStartedActivityForResult; consent != null }
        shadowOf(activity).receiveResult(consent!!.intent, Activity.RESULT_OK, null)
        // granted once, VpnService.prepare no longer asks
        ShadowVpnService.setPrepareResult(null)
    }

    /** Opens the screen [activity] started for a result; [finish] it there, and the result goes back. */
    fun <T : Activity> forResult(activity: Activity, type: Class<T>, finish: (T) -> Unit) {
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitUntil { request = shadowOf(activity).nextStartedActivityForResult; request != null }
        val screen = launch(type, request!!.intent)
        finish(screen)
        waitUntil { screen.isFinishing }
        shadowOf(activity).receiveResult(request!!.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** The texts a person sees on the screen, top to bottom. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString().trim())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Renders the screen at 1080 x 1920 into a PNG file. */
    fun screenshot(activity: Activity, file: File): File {
        val view = activity.window.decorView
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
