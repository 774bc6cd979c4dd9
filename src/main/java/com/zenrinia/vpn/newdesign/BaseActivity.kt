/*
 * Gives every activity that extends it shared setup, server-catalogue handling and UI helpers.
 * Before any view exists, attachBaseContext caps density and font scale and applies the saved
 * language. Server data comes from CommonViewModel LiveData, is decrypted with RNCryptor using the
 * key stored in shared preferences, parsed with Gson, and written to the ObjectBox BasicServerDB
 * box on the IO dispatcher. Selection helpers such as getLastConnectBasicServerData and
 * getBasicOptimalServer read that box back. State is shared through MainApplication.sharedPref
 * keys, the ObjectBox store and per-activity fields such as randomServerCount and the dialog
 * references. onCreate must run first, because it sets context and builds both progress dialogs.
 */
package com.zenrinia.vpn.newdesign

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.os.SystemClock
import android.provider.Settings
import android.text.Html
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.ViewModelProviders

import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.BasicServerDB_
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.dialog.CommonDialogListener
import com.zenrinia.vpn.dialog.CustomProgressDialog
import com.zenrinia.vpn.dialog.SubscriptionExpiredDialogListener
import com.zenrinia.vpn.network.ApiHelper
import com.zenrinia.vpn.network.Resource
import com.zenrinia.vpn.network.RetrofitBuilder
import com.zenrinia.vpn.network.Status
import com.zenrinia.vpn.network.ViewModelFactory
import com.zenrinia.vpn.newdesign.activtiy.ui.SplashActivity
import com.zenrinia.vpn.newdesign.kp.country.Items
import com.zenrinia.vpn.newdesign.kp.country.MainList
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseResponse
import com.zenrinia.vpn.response_model.BasicServerResponse
import com.zenrinia.vpn.response_model.LoginData
import com.zenrinia.vpn.response_model.OptimalServer
import com.zenrinia.vpn.response_model.OptimalServerResponse
import com.zenrinia.vpn.response_model.Server
import com.zenrinia.vpn.utils.CustomEvent
import com.zenrinia.vpn.utils.LOGGER
import com.zenrinia.vpn.utils.LocaleHelper
import com.zenrinia.vpn.utils.MyContextWrapper
import com.zenrinia.vpn.utils.OptimalServerCall
import com.zenrinia.vpn.utils.ShowMsgManager
import com.zenrinia.vpn.view_model.CommonViewModel
import com.google.gson.Gson
import com.vpnwholesaler.vpnsdk.rest.model.ServerInfo

import java.util.Locale

import kotlin.math.sqrt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.notificationManager

import tgio.rncryptor.RNCryptorNative

/**
 * Abstract base for the app's activities. The suppression covers the deprecated framework calls
 * used below, such as ProgressDialog, ViewModelProviders, getRunningServices, defaultDisplay and
 * the one-argument Html.fromHtml.
 */
@Suppress("DEPRECATION")
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Assigned from ViewModelProviders at the start of apiCallForGetBasicServer,
     * apiCallForGetMyOptimalServer and storeSubscriptionApiCall. Reading it before one of those
     * calls throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CommonViewModel
    /**
     * Built in onCreate through initProgressDialog as a non-cancelable "Please wait..." dialog. It
     * is separate from customProgressDialog, which the API loaders use.
     */
    var progressDialog: ProgressDialog? = null
    private var ratingDialog: Dialog? = null
    /**
     * Set to this in onCreate, so it is only usable after super.onCreate has run in a subclass.
     */
    lateinit var context: Activity
    lateinit var animCountDownClock: Animation
    /**
     * Receives the button clicks of showSubscriptionExpiredDialog. When it is null, both buttons
     * do nothing and the dialog cannot be closed, because it is not cancelable.
     */
    var subscriptionExpiredDialogListener: SubscriptionExpiredDialogListener? = null
    /**
     * Holds the dialog from the most recent showTwoButtonDialog, so the next call or
     * closeTwoButtonDialog can dismiss it.
     */
    var twoButtonDialog: Dialog? = null
    var commonDialogListener: CommonDialogListener? = null
    /**
     * Created with the activity but only usable after initCustomDialog in onCreate.
     * showCustomProgressDialog and hideCustomProgressDialog both go through it.
     */
    private val customProgressDialog = CustomProgressDialog()
    /**
     * Counts random same-country picks made by getRandomServerFromCountryCode. It only ever
     * increases until resetRandomServerCount sets it back to 0.
     */
    var randomServerCount = 0

    /**
     * Holds a freshly constructed MainApplication until onCreate replaces it with the activity's
     * real application object. Read it only after onCreate.
     */
    var mainApplication: MainApplication = MainApplication()
    /**
     * Order matters: context is assigned first because both dialog builders below receive it, and
     * the application reference is replaced before any subclass code runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        initProgressDialog(context)
        mainApplication = application as MainApplication
        customProgressDialog.initCustomDialog(context)
    }

    /**
     * Locks the orientation: landscape when isTv is true, portrait otherwise. The setting takes
     * effect immediately and can recreate the activity.
     */
    fun setScreenOrientation(isTv: Boolean) {
        requestedOrientation = if (isTv) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Joins the build manufacturer, model and device code with single spaces into one label.
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val device = Build.DEVICE
        return "$manufacturer $model $device"
    }

    /**
     * Scans the running services reported by ActivityManager and matches the fully qualified class
     * name of serviceClass against each one.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Open so that subclasses can replace the default non-cancelable dialog; onCreate calls it
     * with the activity as context.
     */
    open fun initProgressDialog(context: Context) {
        progressDialog = ProgressDialog(context)
        progressDialog?.setMessage("Please wait...")
        progressDialog?.setCancelable(false)
    }

    /**
     * Runs on every resume, but only refreshes the server list when
     * MainApplication.isFromBackground is set, and clears that flag first so the refresh happens
     * once per return. For unsubscribed users, an OPEN_ADS_COUNT of 3 resets the count to 0 and
     * shows an open ad before the refresh. In that branch, a null adsManager skips both the ad and
     * the refresh and leaves isFromBackground set. The count is only read and reset here, never
     * incremented.
     */
    override fun onResume() {
        super.onResume()
        if (!MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            if (MainApplication.sharedPref.getInt("OPEN_ADS_COUNT") == 3) {
                MainApplication.sharedPref.setIntDetail("OPEN_ADS_COUNT", 0)
                if ((application as MainApplication).adsManager != null) {
                    if ((application as MainApplication).isFromBackground) {
                        (application as MainApplication).isFromBackground = false

                        (application as MainApplication).adsManager?.showOpenAd(
                            this, {
                            }, true)
                        // Refreshes the catalogue right after requesting the ad; the empty lambda
                        // means nothing waits for the ad to close.
                        getServerApiCall()
                    }
                }
            } else {
                if ((application as MainApplication).isFromBackground) {
                    (application as MainApplication).isFromBackground = false
                    getServerApiCall()
                }
            }
        } else {
            if ((application as MainApplication).isFromBackground) {
                (application as MainApplication).isFromBackground = false
                getServerApiCall()
            }
        }
    }

    /**
     * Starts a silent catalogue refresh without a loader. It passes the last successful sync time
     * saved by apiCallForGetBasicServer, or "0" when none has been stored.
     */
    private fun getServerApiCall() {
        val timeStamp = MainApplication.sharedPref.getStringDetail(
            "PREFS_LAST_TIMESTAMP",
            "0"
        )
        apiCallForGetBasicServer(timeStamp, false)
    }

    /**
     * Only acts when the is_buy_plan flag is set. The purchase check then runs in GlobalScope on
     * the default dispatcher, so it is not cancelled when the activity finishes.
     */
    open fun checkPurchase() {
        if (MainApplication.sharedPref.getBooleanDetail("is_buy_plan")) {
            GlobalScope.launch {
                LOGGER("kp", "Base Activity Check Purchased")
                (application as MainApplication).checkPurchasedSubscription()
            }
        }
    }

    /**
     * Reads the persisted tap counter that updateTotalTapCount maintains.
     */
    fun getTotalTap(): Int {
        return MainApplication.sharedPref.getIntDetail(
            "PREFS_TOTAL_TAP"
        )
    }

    /**
     * Subscribed users never change the counter. For everyone else it counts 0 to 6 and wraps: a
     * stored 6 becomes 7 and is immediately reset to 0, so every seventh tap lands back on 0.
     */
    fun updateTotalTapCount() {
        if (MainApplication.sharedPref.getBooleanDetail(
                "PREFS_APP_SUBSCRIBED"
            )
        ) {
            return
        }
        var count = getTotalTap() + 1
        MainApplication.sharedPref.setIntDetail(
            "PREFS_TOTAL_TAP",
            count
        )
        // Re-reads the stored value instead of using count; both are equal because the write above
        // has already happened.
        if (getTotalTap() == 7) {
            MainApplication.sharedPref.setIntDetail(
                "PREFS_TOTAL_TAP",
                0
            )
        }
    }

    /**
     * Elapsed-realtime timestamp of the last accepted click. It starts at 0, so the first click
     * after boot-relative time exceeds 2000 ms and is accepted.
     */
    var lastClickTime: Long = 0

    /**
     * Accepts a click only when more than 2000 ms have passed since the last accepted one, and
     * only accepted clicks move lastClickTime. Example: clicks at 10000, 11500 and 12001 ms give
     * true, false, true, because 11500 is measured against 10000.
     */
    open fun preventDoubleClick(): Boolean {
        var isAllowed = false
        if (SystemClock.elapsedRealtime() - lastClickTime > 2000) {
            isAllowed = true
            lastClickTime = SystemClock.elapsedRealtime()
        }
        return isAllowed
    }

    /**
     * Checks the currently active network through ConnectivityManager. It returns false when there
     * is no active network or no capabilities, and true for Ethernet, Wi-Fi, cellular, VPN or
     * Bluetooth transport.
     */
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // activeNetwork is only available from API 23, so this check assumes that minimum.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            // connected over Ethernet
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            // connected over Wi-Fi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            // connected over a cellular network
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

            // An active VPN tunnel counts as connected even though it sits on top of another
            // transport.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true

            // no known transport
            else -> false
        }
    }

    /**
     * Adjusts the base context before any resources are inflated. Display density is capped at the
     * device's stable density, font scale is capped at 1, and the result is wrapped with the saved
     * language code, "en" by default. Any exception is printed and not rethrown.
     */
    override fun attachBaseContext(newBase: Context) {
        try {
            val langCode = MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")

            val displayMetrics = newBase.resources?.displayMetrics
            val configuration = newBase.resources?.configuration

            LOGGER("===>>","configuration?.densityDpi => "+configuration?.densityDpi)
            // cap the density and font scale so the layout is not enlarged by display settings
            if (displayMetrics?.densityDpi!! > DisplayMetrics.DENSITY_DEVICE_STABLE) {
                configuration?.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
            }
            LOGGER("===>>","configuration?.densityDpi update => "+configuration?.densityDpi)

            // A system font scale of 1.3 becomes 1.0; scales at or below 1 are left unchanged.
            if (configuration?.fontScale!! > 1) {
                configuration.fontScale = 1f
            }
            val context = newBase.createConfigurationContext(configuration!!)
            // MyContextWrapper applies langCode on top of the density- and font-adjusted context,
            // so both adjustments reach the activity.
            super.attachBaseContext(MyContextWrapper.wrap(context, langCode))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies lang to the application context through LocaleHelper and sets
     * PREFS_IS_LANGUAGE_CHANGE so other code can notice the switch. It returns a wrapper around
     * the localized context and does not recreate the activity itself.
     */
    fun changeLocale(lang: String): ContextWrapper {
        val resources: Resources = resources
        val configuration: Configuration = resources.configuration
        val context = LocaleHelper.setLocale(applicationContext, lang)
        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_LANGUAGE_CHANGE", true)
        return ContextWrapper(context)
    }

    /**
     * Every configuration context created from this activity is passed through
     * LocaleHelper.onAttach, so it carries the app locale instead of only the overridden
     * configuration.
     */
    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        return LocaleHelper.onAttach(super.createConfigurationContext(overrideConfiguration))
    }


    /**
     * Shows the localized check_internet string as a long toast in the given context.
     */
    protected fun showMsgNoInternet(context: Context) {
        ShowMsgManager.showLongToast(context, context.resources.getString(R.string.check_internet))
    }
    /**
     * statusBarColor is a color resource id here; it is resolved through ContextCompat before it
     * is applied to the window.
     */
    fun changeStatusBarColor(statusBarColor: Int) {
        window.statusBarColor = ContextCompat.getColor(applicationContext, statusBarColor)
        supportActionBar?.setBackgroundDrawable(ColorDrawable((statusBarColor)))
    }

    /**
     * Takes a ready ARGB color value instead of a resource id and applies it unchanged to both the
     * status bar and the action bar.
     */
    fun changeStatusBarDynamicColor(statusBarColor: Int) {
        window.statusBarColor = statusBarColor
        supportActionBar?.setBackgroundDrawable(ColorDrawable((statusBarColor)))
    }

    /**
     * Estimates the physical screen diagonal in inches and treats anything of 7 inches or more as
     * a tablet. Example: 1200 x 1920 pixels at 240 dpi on both axes gives 5 and 8 inches, and
     * sqrt(25 + 64) = 9.43, so it is a tablet. A 1080 x 2340 screen at 400 dpi gives about 6.44
     * inches, so it is not.
     */
    open fun isTablet(activity: Activity): Boolean {

        var width: Int
        var height: Int
        val wm = activity.windowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        width = metrics.widthPixels
        height = metrics.heightPixels
        var mWidthPixels: Int
        var mHeightPixels: Int
        mWidthPixels = width
        mHeightPixels = height
        // getRealSize is called reflectively to include system bars in the pixel size. If the call
        // fails, the size from getMetrics above is kept.
        try {
            val realSize = Point()
            Display::class.java.getMethod("getRealSize", Point::class.java)
                .invoke(display, realSize)
            mWidthPixels = realSize.x
            mHeightPixels = realSize.y
        } catch (ignored: Exception) {
        }
        width = mWidthPixels
        height = mHeightPixels
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // Width and height in pixels are divided by the per-axis dpi to get inches before
        // squaring, so screens with non-square pixels are still measured correctly.
        val x = Math.pow(
            width / dm.xdpi.toDouble(),
            2.0
        )
        val y = Math.pow(
            height / dm.ydpi.toDouble(),
            2.0
        )
        val screenDiagonal = sqrt(x + y) // diagonal length in inches
        val is7InchTablet: Boolean = screenDiagonal >= 7
        return is7InchTablet
    }

    open fun setSubscriptionDialogListener(listener: SubscriptionExpiredDialogListener) {
        subscriptionExpiredDialogListener = listener
    }

    /**
     * Builds a new non-cancelable dialog on each call. Neither button dismisses it; both pass the
     * dialog to subscriptionExpiredDialogListener, which decides what happens. true means the
     * positive button and false the "later" button.
     */
    fun showSubscriptionExpiredDialog() {
        val dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.subscription_expired_dialog)
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // Clearing the window background removes the default frame so the layout's own background
        // shows.
        dialog.window?.setBackgroundDrawable(null)
        // Tablets get 6/8 of the screen width and phones 6/7. Example: a 1600 px tablet gives 1200
        // px, and a 1080 px phone gives 925 px after integer division.
        if (isTablet(this)) {
            dialog.window?.setLayout(width * 6 / 8, WindowManager.LayoutParams.WRAP_CONTENT)
        } else {
            dialog.window?.setLayout(width * 6 / 7, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        val tvNegative: AppCompatTextView = dialog.findViewById(R.id.tvNegative)
        val tvPositive: AppCompatTextView = dialog.findViewById(R.id.tvPositive)
        // The "later" label is parsed as HTML so markup in the string resource is rendered.
        tvNegative.text = Html.fromHtml(resources.getString(R.string.i_will_do_it_later))
        tvPositive.setOnClickListener {
            subscriptionExpiredDialogListener?.onDialogButtonClick(true, dialog)
        }
        tvNegative.setOnClickListener {
            subscriptionExpiredDialogListener?.onDialogButtonClick(false, dialog)
        }
        // Skips show() while the activity is finishing, so the dialog is never attached to a
        // window that is going away.
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Open so that subclasses can change the loader. apiCallForGetBasicServer calls it on LOADING
     * when its loader flag is set.
     */
    open fun showCustomProgressDialog(context: Context) {
        customProgressDialog.show(context, "Please Wait...")
    }

    /**
     * Dismisses the custom loader only if it is showing. Any exception from getDialog or dismiss
     * is printed and swallowed, so callers can call this at any time.
     */
    open fun hideCustomProgressDialog() {
        try {
            if (customProgressDialog.getDialog().isShowing) {
                customProgressDialog.getDialog().dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Picks the cached sales-page JSON that matches PREFS_SELECTED_LANGUAGE and parses it into a
     * FirebaseResponse. The language code "in" reads the "_id" key, "zh" the simplified key and
     * "zh-rTW" the traditional key. Codes not in the chain keep the default prefs_firebase_data
     * read first. Returns null when the chosen string is empty.
     */
    fun getSalesPageData(): FirebaseResponse? {
        val gson = Gson()
        var firebaseData: String?
        var firebaseResponse: FirebaseResponse? = null
        firebaseData = MainApplication.sharedPref.getStringDetail(
            "prefs_firebase_data"
        )
        // The selected language is read again for each comparison; the value is the same each time
        // because nothing in between writes it.
        if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "en"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data"
            )
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "hi"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data_hi"
            )
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "fr"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data_fr"
            )
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "es"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data_es"
            )
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "zh"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data_zh_simplified"
            )
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "ru"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data_ru"
            )
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "de"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data_de"
            )
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "ja"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data_ja"
            )
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "ko"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data_ko"
            )
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "in"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data_id"
            )
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "ar"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data_ar"
            )
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "zh-rTW"
        ) {
            firebaseData = MainApplication.sharedPref.getStringDetail(
                "prefs_firebase_data_zh_traditional"
            )
        }
        // Parsing only happens for non-empty data. Malformed JSON would throw from Gson here,
        // because there is no try/catch around this step.
        if (firebaseData!!.isNotEmpty()) {
            firebaseResponse = gson.fromJson(firebaseData, FirebaseResponse::class.java)
        }
        return firebaseResponse
    }

    fun getDecryptResponse(resource: Resource<String>): String {
        val gson = Gson()
        val escapedJson: String = gson.toJson(resource.data)
        // Gson escapes '=' by default. Without this replace, base64 padding in the ciphertext
        // would no longer match what the server sent.
        val encryptedJson = escapedJson.replace("\\u003d", "=")
        val rnCryptor = RNCryptorNative()
        return rnCryptor.decrypt(
            encryptedJson,
            MainApplication.sharedPref.getStringDetail(
                "PREFS_ENCRYPTION_KEY"
            )
        )
    }

    /**
     * Same decrypt steps as getDecryptResponse, but for a raw error string instead of a Resource.
     */
    fun getDecryptErrorResponse(resource: String): String {
        val gson = Gson()
        val escapedJson: String = gson.toJson(resource)
        val encryptedJson = escapedJson.replace("\\u003d", "=")
        val rnCryptor = RNCryptorNative()
        return rnCryptor.decrypt(
            encryptedJson,
            MainApplication.sharedPref.getStringDetail(
                "PREFS_ENCRYPTION_KEY"
            )
        )
    }

    /**
     * Logs the user out locally by clearing the login and verification flags, the auth token and
     * the stored user data. It then starts SplashActivity as the root of a new task.
     */
    fun clearUserData() {
        MainApplication.sharedPref.setBooleanDetail(
            "PREFS_IS_APP_LOGIN",
            false
        )
        MainApplication.sharedPref.setBooleanDetail(
            "PREFS_IS_VERIFY_USER",
            false
        )
        MainApplication.sharedPref.setStringDetail(
            "PREFS_AUTH_TOKEN",
            ""
        )
        MainApplication.sharedPref.setStringDetail(
            "PREFS_USER_DATA",
            ""
        )
        val intent = Intent(this, SplashActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so Back
        // cannot return to a logged-in screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Treats the server box as empty when all returns null or an empty list. Each access to all
     * reads every stored row.
     */
    fun isDataBaseEmpty(): Boolean {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        return if (serverBox.all != null) serverBox.all.isEmpty() else true
    }

    /**
     * Deletes every BasicServerDB row whose country_code equals "ru". Failures are printed and
     * ignored, so the box may be left unchanged.
     */
    fun removeSmallRu() {
        try {
            val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
            val list = serverBox.query(BasicServerDB_.country_code.equal("ru")).build().find()
            serverBox.remove(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns rows that are active at both the country level (isActive) and the server level
     * (isActive_child), sorted by country name.
     */
    fun getBasicServerList(): MutableList<BasicServerDB> {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        val query = serverBox.query(
            BasicServerDB_.isActive.equal(true).and(
                BasicServerDB_.isActive_child.equal(true)
            )
        ).order(BasicServerDB_.country).build()

        val list = query.find()
        // The query is closed right after find, so the returned list stays usable while the
        // query's native resources are released.
        query.close()
        return list
    }

    /**
     * Looks up the country code of the server id saved under connected_basic_server. Returns an
     * empty string when no id is stored. When an id is stored, a matching row with a non-null
     * country_code must exist, because both lookups use !!.
     */
    fun getCountryCodeFromServerID(): String {
        val connectedServerId =
            MainApplication.sharedPref.getStringDetail(
                "connected_basic_server"
            )
        if (connectedServerId.isNotEmpty()) {
            val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
            return serverBox.query(BasicServerDB_.server_id.equal(connectedServerId)).build()
                .findFirst()!!.country_code!!
        }
        return ""
    }

    /**
     * Each call first posts an OptimalServerCall(true) event on the default EventBus, including
     * calls from background threads. It then looks for an optimal server in three stages: a random
     * recommended server that is active at both levels, then any random server active at both
     * levels, then the first entry of getBasicServerList. It returns null when all three find
     * nothing.
     */
    fun getBasicOptimalServer(): BasicServerDB? {
        EventBus.getDefault().post(OptimalServerCall(true))
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)

        val query = serverBox.query(
            BasicServerDB_.recommend_child.equal(true).and(
                BasicServerDB_.isActive_child.equal(
                    true
                )
            ).and(BasicServerDB_.isActive.equal(true))
        ).build()
        val list = query.find()
        query.close()
        if (list.isNotEmpty()) {
            // random() may pick the same row on consecutive calls, so repeated calls are not
            // guaranteed to rotate through the recommended set.
            return list.random() ?: getBasicServerList()[0]
        } else {
            val activeServerQuery =
                serverBox.query(
                    BasicServerDB_.isActive.equal(true).and(
                        BasicServerDB_.isActive_child.equal(
                            true
                        )
                    )
                ).build()
            val activeServers = activeServerQuery.find()
            activeServerQuery.close()
            if (activeServers.isNotEmpty()) {
                return activeServers.random() ?: getBasicServerList()[0]
            }
        }
        // This last stage uses the same two active flags as the query above.
        val serverList = getBasicServerList()
        if (serverList.isNotEmpty()) {
            return serverList[0]
        }
        return null
    }

    /**
     * Chooses the server to reconnect to. A stored id whose row is active at both levels returns
     * that row. A found but inactive row is replaced by a random server from its country. An
     * unknown id or no stored id falls back to getBasicOptimalServer.
     */
    fun getLastConnectBasicServerData(): BasicServerDB? {

        val connectedServerId =
            MainApplication.sharedPref.getStringDetail(
                "connected_basic_server"
            )
        LOGGER("kp", "getLastConnectBasicServerid == $connectedServerId")
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        if (connectedServerId.isNotEmpty()) {
            val selectedServer =
                serverBox.query(BasicServerDB_.server_id.equal(connectedServerId)).build()
                    .findFirst()

            if (selectedServer != null) {
                // Both flags are unwrapped with !!, so a row with either flag null would throw
                // here.
                if (selectedServer.isActive_child!! && selectedServer.isActive!!) {
                    return selectedServer
                } else {
                    return getRandomServerFromCountryCode(selectedServer)
                }
            } else {
                return getBasicOptimalServer()
            }
        }
        return getBasicOptimalServer()
    }

    /**
     * Returns whatever getLastConnectBasicServerData returns.
     */
    fun getBasicServerFromServerId(serverId: String): BasicServerDB? {
        return getLastConnectBasicServerData()
    }


    /**
     * Picks a random server active at both levels with selectedServer's country_code, only when at
     * least two match. Each success increments randomServerCount; once the count reaches the list
     * size, calls fall through to getBasicOptimalServer until resetRandomServerCount. Example: 3
     * matches give 3 random picks (repeats possible), and the 4th call returns the optimal server.
     */
    private fun getRandomServerFromCountryCode(selectedServer: BasicServerDB): BasicServerDB? {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        val query =
            serverBox.query(
                BasicServerDB_.isActive.equal(true)
                    .and(BasicServerDB_.isActive_child.equal(true))
                    .and(
                        BasicServerDB_.country_code.equal(selectedServer.country_code)
                    )
            ).order(BasicServerDB_.country)
                .build()
        val list = query.find()
        query.close()
        if (list.isNotEmpty() && list.size > 1) {
            val server = list.random()
            if (server != null && randomServerCount < list.size) {
                randomServerCount++
                return server
            } else {
                return getBasicOptimalServer()
            }
        } else {
            return getBasicOptimalServer()
        }
    }

    /**
     * Sets randomServerCount back to 0 so getRandomServerFromCountryCode can hand out random
     * same-country picks again.
     */
    fun resetRandomServerCount() {
        randomServerCount = 0
    }

    /**
     * Fetches the server catalogue and stores it in ObjectBox. With isShowLoader it shows the
     * custom loader on LOADING and hides it on SUCCESS, ERROR and UNAUTHORIZED. Without a
     * connection it only shows a short toast and returns. Each call adds a new observer bound to
     * this activity's lifecycle.
     */
    fun apiCallForGetBasicServer(timeStamp: String, isShowLoader: Boolean) {
        val isInternetAvailable = isInternetAvailable(this)
        if (!isInternetAvailable) {
            Toast.makeText(
                this,
                resources.getString(R.string.check_internet),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The factory builds CommonViewModel on top of the shared Retrofit service. Repeat calls
        // on the same activity receive the same ViewModel instance.
        viewModel =
            ViewModelProviders.of(this, ViewModelFactory(ApiHelper(RetrofitBuilder.apiService))).get(
                CommonViewModel::class.java
            )
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)

        val authorization =
            MainApplication.sharedPref.getStringDetail(
                "PREFS_AUTH_TOKEN"
            )
        // Captured in seconds before the request starts, so it is this value, not the response
        // time, that becomes the next sync timestamp.
        val currentTime = System.currentTimeMillis().div(1000).toString()
        // Returns silently for a non-empty token shorter than 12 characters; an empty token still
        // sends the request.
        if (authorization.isNotEmpty() && authorization.length < 12) {
            return
        }
        var gson = Gson()
        viewModel.getOpenVpnServer(authorization, timeStamp)
            .observe(this, androidx.lifecycle.Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        if (isShowLoader) {
                            hideCustomProgressDialog()
                        }
                        //update timestamp
                        MainApplication.sharedPref.setStringDetail(
                            "PREFS_LAST_TIMESTAMP",
                            currentTime
                        )
                        // The response body is encrypted and is only parsed as BasicServerResponse
                        // after decryption.
                        val decryptResponse = getDecryptResponse(it)
                        val serverResponse = gson.fromJson(
                            decryptResponse,
                            BasicServerResponse::class.java
                        )
                        // An empty server_list leaves the box untouched. Otherwise the rows are
                        // inserted when the box is empty and updated when it already has data.
                        if (serverResponse.data.server_list.isNotEmpty()) {
                            if (serverBox.all.isEmpty()) {
                                //save data
                                addDataInDB(serverResponse.data.server_list)
                            } else {
                                //update data
                                updateDB(serverResponse.data.server_list)
                            }
                        }
                    }

                    Status.ERROR -> {
                        //Handle Error
                        if (isShowLoader) {
                            hideCustomProgressDialog()
                        }
                    }
                    Status.UNAUTHORIZED -> {
                        //Handle UNAUTHORIZED
                        if (isShowLoader) {
                            hideCustomProgressDialog()
                        }
                        // The message is unwrapped with !!, so an UNAUTHORIZED result must carry a
                        // message; afterwards the local session is cleared.
                        showToastMessage(this, it.message!!)
                        this.clearUserData()
                    }
                    Status.LOADING -> {
                        if (isShowLoader) {
                            showCustomProgressDialog(this)
                        }
                    }
                }
            })
    }

    /**
     * Hands the update to updateDBInBackground on Dispatchers.IO in GlobalScope, so the work
     * continues even if the activity is destroyed.
     */
    private fun updateDB(serverList: List<Server>) {
        GlobalScope.launch(Dispatchers.IO) {
            updateDBInBackground(serverList)
        }
    }

    /**
     * Same pattern as updateDB, but for the first fill of an empty box through
     * addDataInDBInBackground.
     */
    private fun addDataInDB(serverList: List<Server>) {
        //save data
        GlobalScope.launch(Dispatchers.IO) {
            addDataInDBInBackground(serverList)
        }
    }

    /**
     * Asks the API for an optimal server in countryId at the given page. The result is written to
     * ObjectBox, and failures are reported as CustomEvent posts on EventBus. The connection check
     * and the short-token check behave as in apiCallForGetBasicServer.
     */
    fun apiCallForGetMyOptimalServer(countryId: String, page: Int) {
        val isInternetAvailable = isInternetAvailable(this)
        if (!isInternetAvailable) {
            Toast.makeText(
                this,
                resources.getString(R.string.check_internet),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        viewModel =
            ViewModelProviders.of(this, ViewModelFactory(ApiHelper(RetrofitBuilder.apiService))).get(
                CommonViewModel::class.java
            )
        val authorization =
            MainApplication.sharedPref.getStringDetail(
                "PREFS_AUTH_TOKEN"
            )
        if (authorization.isNotEmpty() && authorization.length < 12) {
            return
        }
        var gson = Gson()
        viewModel.getMyOptimalServer(countryId, page)
            .observe(this, androidx.lifecycle.Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        val decryptResponse = getDecryptResponse(it)
                        val serverResponse = gson.fromJson(
                            decryptResponse,
                            OptimalServerResponse::class.java
                        )
                        // A parsed response with success false posts CustomEvent(null, false,
                        // message), so listeners receive the server's text.
                        if (serverResponse.success) {
                            if (serverResponse.data.optimal_server.servers.isNotEmpty()) {
                                // PREFS_IS_OPTIMAL_SERVER_CLICK decides whether the result
                                // replaces the recommended server or is only stored as a plain
                                // server entry.
                                if (MainApplication.sharedPref.getBooleanDetail(
                                        "PREFS_IS_OPTIMAL_SERVER_CLICK"
                                    )
                                ) {
                                    optimalServerOperation(serverResponse.data.optimal_server)
                                } else {
                                    basicServerOperation(serverResponse.data.optimal_server)
                                }
                            }
                        } else {
                            EventBus.getDefault().post(
                                CustomEvent(
                                    null, false,
                                    serverResponse.message.toString()
                                )
                            )
                        }
                    }

                    // Transport errors are reported with the literal message "ERROR" instead of a
                    // server message.
                    Status.ERROR -> {
                        EventBus.getDefault().post(CustomEvent(null, false, "ERROR"))
                    }
                    Status.UNAUTHORIZED -> {
                        //Handle UNAUTHORIZED
                        showToastMessage(this, it.message!!)
                        this.clearUserData()
                    }
                    Status.LOADING -> {

                    }
                }
            })
    }

    /**
     * get optimal server operation
     */
    private fun optimalServerOperation(optimalServer: OptimalServer) {
        // Returns early when the response has no servers; the [0] accesses below depend on this
        // check.
        if (optimalServer.servers.isEmpty()) {
            return
        }
        // Runs the ObjectBox writes on Dispatchers.IO, then switches to the main dispatcher for
        // updateOptimalServerOnMain.
        GlobalScope.launch(Dispatchers.IO) {
            val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
            // The current optimal row comes from getBasicOptimalServer, which picks one at random
            // when several are recommended. Only that row loses both recommend flags here.
            val oldOptimalServerObj = getBasicOptimalServer()
            if (oldOptimalServerObj != null) {
                oldOptimalServerObj.recommend = false
                oldOptimalServerObj.recommend_child = false
                serverBox.put(oldOptimalServerObj)
            }
            // Upserts by server_id. An existing row keeps its ObjectBox id and has every field
            // overwritten from the response; otherwise a new row is inserted with the response's
            // flags.
            val selectedServerObj = getServerFromServerId(optimalServer.servers[0].server_id)
            if (selectedServerObj != null) {
                selectedServerObj.country_id = optimalServer.country_id
                selectedServerObj.country = optimalServer.country
                selectedServerObj.country_code = optimalServer.country_code
                selectedServerObj.flag = optimalServer.flag
                selectedServerObj.isActive = optimalServer.is_active
                selectedServerObj.premium = optimalServer.premium
                selectedServerObj.recommend = optimalServer.recommend
                selectedServerObj.server_id = optimalServer.servers[0].server_id
                selectedServerObj.recommend_child = optimalServer.servers[0].recommend
                selectedServerObj.isActive_child = optimalServer.servers[0].is_active
                selectedServerObj.ovpn = optimalServer.servers[0].ovpn
                selectedServerObj.ipAddress = optimalServer.servers[0].ip_address
                serverBox.put(selectedServerObj)
            } else {
                serverBox.put(
                    BasicServerDB(
                        country_id = optimalServer.country_id,
                        country = optimalServer.country,
                        country_code = optimalServer.country_code,
                        flag = optimalServer.flag,
                        isActive = optimalServer.is_active,
                        premium = optimalServer.premium,
                        recommend = optimalServer.recommend,
                        server_id = optimalServer.servers[0].server_id,
                        recommend_child = optimalServer.servers[0].recommend,
                        isActive_child = optimalServer.servers[0].is_active,
                        ovpn = optimalServer.servers[0].ovpn,
                        ipAddress = optimalServer.servers[0].ip_address
                    )
                )
            }
            // The child coroutine starts only after the put calls above have returned, so the
            // main-thread update sees the written rows.
            launch(Dispatchers.Main) {
                updateOptimalServerOnMain(optimalServer)
            }
        }
    }

    /***
     * update and add new server
     */
    private fun basicServerOperation(optimalServer: OptimalServer) {
        // Reads servers[0] without a size check, so an empty servers list would throw
        // IndexOutOfBoundsException here. The only caller checks isNotEmpty first.
        if (optimalServer.servers[0].server_id.isEmpty()) {
            return
        }
        // Same upsert as optimalServerOperation, but no existing row has its recommend flags
        // cleared first.
        GlobalScope.launch(Dispatchers.IO) {
            val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
            // An existing row with this server_id is updated in place; otherwise a new row is
            // created.
            val selectedServerObj = getServerFromServerId(optimalServer.servers[0].server_id)
            if (selectedServerObj != null) {
                selectedServerObj.country_id = optimalServer.country_id
                selectedServerObj.country = optimalServer.country
                selectedServerObj.country_code = optimalServer.country_code
                selectedServerObj.flag = optimalServer.flag
                selectedServerObj.isActive = optimalServer.is_active
                selectedServerObj.premium = optimalServer.premium
                selectedServerObj.recommend = optimalServer.recommend
                selectedServerObj.server_id = optimalServer.servers[0].server_id
                selectedServerObj.recommend_child = optimalServer.servers[0].recommend
                selectedServerObj.isActive_child = optimalServer.servers[0].is_active
                selectedServerObj.ovpn = optimalServer.servers[0].ovpn
                selectedServerObj.ipAddress = optimalServer.servers[0].ip_address
                serverBox.put(selectedServerObj)
            } else {
                serverBox.put(
                    BasicServerDB(
                        country_id = optimalServer.country_id,
                        country = optimalServer.country,
                        country_code = optimalServer.country_code,
                        flag = optimalServer.flag,
                        isActive = optimalServer.is_active,
                        premium = optimalServer.premium,
                        recommend = optimalServer.recommend,
                        server_id = optimalServer.servers[0].server_id,
                        recommend_child = optimalServer.servers[0].recommend,
                        isActive_child = optimalServer.servers[0].is_active,
                        ovpn = optimalServer.servers[0].ovpn,
                        ipAddress = optimalServer.servers[0].ip_address
                    )
                )
            }
            // Main-thread follow-up after the write completes, mirroring optimalServerOperation.
            launch(Dispatchers.Main) {
                updateBasicServerOnMain(optimalServer)
            }
        }
    }


    /**
     * Rewrites the current optimal row with the new server's data while keeping its id. It then
     * rewrites or inserts the row for the new server_id, using the old row's server_id, child flag
     * and ovpn when a match is found.
     */
    private fun updateOptimalServer(optimalServer: OptimalServer) {
        if (optimalServer.servers.isEmpty()) {
            return
        }
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)

        // Uses !!, so at least one row must be returned by getBasicOptimalServer or this throws.
        val oldDBEntry = getBasicOptimalServer()!!

        var oldOptimalServer_Id = oldDBEntry.id
        var optimalCountryId: String? = optimalServer.country_id
        var optimalCountry: String? = optimalServer.country
        var optimalCountryCode: String? = optimalServer.country_code
        var optimalCountryFlag: String? = optimalServer.flag
        var optimalIsActive: Boolean? = optimalServer.is_active
        var optimalPremium: Boolean? = optimalServer.premium
        var optimalRecommend: Boolean? = optimalServer.recommend
        var optimalServerId: String? = optimalServer.servers[0].server_id
        var optimalRecommendNew: Boolean? = optimalServer.servers[0].recommend
        var optimalIsActive_child: Boolean? = optimalServer.servers[0].is_active
        var optimalOvpn: String? = optimalServer.servers[0].ovpn
        // The positional BasicServerDB constructor takes the id first. Passing the old id makes
        // put overwrite that row instead of inserting.
        serverBox.put(
            BasicServerDB(
                oldOptimalServer_Id, optimalCountryId, optimalCountry, optimalCountryCode,
                optimalCountryFlag, optimalIsActive, optimalPremium, optimalRecommend,
                optimalServerId, optimalRecommendNew, optimalIsActive_child, optimalOvpn
            )
        )

        // This query runs after the put above, so it sees the row just written.
        val selectedServerObj =
            serverBox.query(BasicServerDB_.server_id.equal(optimalServer.servers[0].server_id))
                .build()
                .findFirst()
        if (selectedServerObj != null) {
            oldOptimalServer_Id = selectedServerObj.id
            optimalCountryId = selectedServerObj.country_id
            optimalCountry = selectedServerObj.country
            optimalCountryCode = selectedServerObj.country_code
            optimalCountryFlag = selectedServerObj.flag
            optimalIsActive = selectedServerObj.isActive
            optimalPremium = selectedServerObj.premium
            optimalRecommend = true
            optimalServerId = oldDBEntry.server_id
            optimalRecommendNew = true
            optimalIsActive_child = oldDBEntry.isActive_child
            optimalOvpn = oldDBEntry.ovpn

            serverBox.put(
                BasicServerDB(
                    oldOptimalServer_Id,
                    optimalCountryId,
                    optimalCountry,
                    optimalCountryCode,
                    optimalCountryFlag,
                    optimalIsActive,
                    optimalPremium,
                    optimalRecommend,
                    optimalServerId,
                    optimalRecommendNew,
                    optimalIsActive_child,
                    optimalOvpn
                )
            )
        } else {
            optimalCountryId = optimalServer.country_id
            optimalCountry = optimalServer.country
            optimalCountryCode = optimalServer.country_code
            optimalCountryFlag = optimalServer.flag
            optimalIsActive = optimalServer.is_active
            optimalPremium = optimalServer.premium
            optimalRecommend = optimalServer.recommend
            optimalServerId = optimalServer.servers[0].server_id
            optimalRecommendNew = optimalServer.servers[0].recommend
            optimalIsActive_child = optimalServer.servers[0].is_active
            optimalOvpn = optimalServer.servers[0].ovpn


            // Id 0 makes ObjectBox insert a new row and assign its id.
            serverBox.put(
                BasicServerDB(
                    0,
                    optimalCountryId,
                    optimalCountry,
                    optimalCountryCode,
                    optimalCountryFlag,
                    optimalIsActive,
                    optimalPremium,
                    optimalRecommend,
                    optimalServerId,
                    optimalRecommendNew,
                    optimalIsActive_child,
                    optimalOvpn
                )
            )
        }


    }

    /**
     * Returns the first row whose server_id equals serverId, or null when there is none; other
     * rows with the same id are ignored.
     */
    fun getServerFromServerId(serverId: String): BasicServerDB? {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        val basicServer =
            serverBox.query(BasicServerDB_.server_id.equal(serverId))
                .build()
                .findFirst()
        return basicServer
    }

    /**
     * Inserts a new row from newServer and its first server. Id 0 tells ObjectBox to assign a
     * fresh id, and servers must not be empty.
     */
    fun addServer(newServer: OptimalServer) {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        serverBox.put(
            BasicServerDB(
                0,
                newServer.country_id,
                newServer.country,
                newServer.country_code,
                newServer.flag,
                newServer.is_active,
                newServer.premium,
                newServer.recommend,
                newServer.servers[0].server_id,
                newServer.servers[0].recommend,
                newServer.servers[0].is_active,
                newServer.servers[0].ovpn
            )
        )
    }

    /**
     * Overwrites the row with oldServer.id using every field from newServer, so nothing from the
     * old row is kept except its id.
     */
    fun updateServer(oldServer: BasicServerDB, newServer: OptimalServer) {
        val oldDBEntry = BasicServerDB(
            oldServer.id,
            newServer.country_id,
            newServer.country,
            newServer.country_code,
            newServer.flag,
            newServer.is_active,
            newServer.premium,
            newServer.recommend,
            newServer.servers[0].server_id,
            newServer.servers[0].recommend,
            newServer.servers[0].is_active,
            newServer.servers[0].ovpn
        )
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        serverBox.put(oldDBEntry)
    }

    /**
     * Loads every row whose country_id equals countryId and serializes the list to JSON with Gson.
     */
    fun getServerFromCountryId(countryId: String) {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        val query =
            serverBox.query(BasicServerDB_.country_id.equal(countryId)).build()
        val list = query.find()
        query.close()

        val gson = Gson()
        val serverList = gson.toJson(list)
    }

    /**
     * Deserializes the cached premium_country_list JSON array as MainList elements. An empty
     * preference yields an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPremiumServerList(): ArrayList<Items> {
        val gson = Gson()
        val premium_country_list = ArrayList<Items>()
        if (MainApplication.sharedPref.getStringDetail(
                "premium_country_list"
            ).isNotEmpty()
        ) {
            val tempList = gson.fromJson(
                MainApplication.sharedPref.getStringDetail("premium_country_list"),
                Array<MainList>::class.java
            )

            premium_country_list.addAll(tempList.asList())
        }
        return premium_country_list
    }

    /**
     * Same parsing as getPremiumServerList, but the returned list is typed as MainList.
     */
    fun getPremiumServerListData(): ArrayList<MainList> {
        val gson = Gson()
        val premium_country_list = ArrayList<MainList>()
        if (MainApplication.sharedPref.getStringDetail(
                "premium_country_list"
            ).isNotEmpty()
        ) {
            val tempList = gson.fromJson(
                MainApplication.sharedPref.getStringDetail("premium_country_list"),
                Array<MainList>::class.java
            )

            premium_country_list.addAll(tempList.asList())
        }
        return premium_country_list
    }

    /**
     * Returns Settings.Secure.ANDROID_ID for this device and app-signing key.
     */
    fun getDeviceID(): String {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Reads the country from the system-wide configuration, not from the app's overridden locale.
     * It returns "US" when no locale is available or the lookup throws.
     */
    fun getCurrentCountry(): String {

        try {
            val loc: Locale? =
                ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
            return loc?.country ?: "US"
        } catch (e: Exception) {
            return "US"
        }
    }

    /**
     * Returns the stored user profile. It returns null when nothing is stored or when the JSON
     * fails to parse, because the exception is swallowed.
     */
    fun getLoginData(): LoginData? {
        val gson = Gson()
        var loginData: LoginData? = null
        try {
            val loginString = MainApplication.sharedPref.getStringDetail(
                "PREFS_USER_DATA"
            )
            if (loginString.isNotEmpty()) {
                loginData = gson.fromJson(loginString, LoginData::class.java)
            }
        } catch (e: Exception) {

        }
        return loginData
    }

    //show something went wrong toast
    fun showSomethingWentWrong(context: Context) {
        ShowMsgManager.showLongToast(context, context.resources.getString(R.string.api_failed))
    }

    fun showToastMessage(context: Context, msg: String) {
        ShowMsgManager.showLongToast(context, msg)
    }

    /**
     * Only one CommonDialogListener is held at a time; a later call replaces the earlier listener.
     */
    open fun setDialogListener(listener: CommonDialogListener) {
        commonDialogListener = listener
    }

    /**
     * Shows a reusable title/message dialog with two buttons. Clicks are reported to
     * commonDialogListener together with isFrom, so one listener can tell apart dialogs opened by
     * different callers. Neither button dismisses the dialog by itself.
     */
    fun showTwoButtonDialog(
        context: Context?,
        title: String,
        message: String,
        positiveButtonName: String,
        negativeButtonName: String,
        isCancelable: Boolean = false,
        isFrom: String
    ) {
        // Dismisses any dialog still showing from an earlier call before twoButtonDialog is
        // replaced, so only one is visible at a time.
        if (twoButtonDialog != null) {
            if (twoButtonDialog!!.isShowing) {
                twoButtonDialog!!.dismiss()
            }
        }
        // context must be non-null and, because of the cast further down, an Activity.
        twoButtonDialog = Dialog(context!!)
        twoButtonDialog?.setCancelable(isCancelable)
        twoButtonDialog?.setContentView(R.layout.dialog_close_app)
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        try {
            twoButtonDialog?.window?.setBackgroundDrawable(null)
            // The width is fixed at 6/7 of the screen; unlike the subscription dialog, there is no
            // separate tablet width.
            twoButtonDialog?.window?.setLayout(width * 6 / 7, WindowManager.LayoutParams.WRAP_CONTENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val tvTitleReset: AppCompatTextView =
            twoButtonDialog!!.findViewById(R.id.tvTitleReset)
        val tvSubTitleReset: AppCompatTextView =
            twoButtonDialog!!.findViewById(R.id.tvSubTitleReset)
        val tvCancel: AppCompatTextView =
            twoButtonDialog!!.findViewById(R.id.tvCancel)
        val tvOkay: AppCompatTextView =
            twoButtonDialog!!.findViewById(R.id.tvOkay)
        tvTitleReset.text = title
        tvSubTitleReset.text = message
        tvOkay.text = positiveButtonName
        tvCancel.text = negativeButtonName
        // An empty title hides the title view, and an empty negative label hides the cancel
        // button, which turns the dialog into a single-button alert.
        if (title.isEmpty()) {
            tvTitleReset.visibility = View.GONE
        }
        if (negativeButtonName.isEmpty()) {
            tvCancel.visibility = View.GONE
        }
        // twoButtonDialog is read when the click happens, so the listener gets the field's value
        // at that time.
        tvOkay.setOnClickListener {
            commonDialogListener?.onDialogButtonClick(true, twoButtonDialog!!, isFrom)
        }
        tvCancel.setOnClickListener {
            commonDialogListener?.onDialogButtonClick(false, twoButtonDialog!!, isFrom)
        }
        // The dialog is only shown when the given Activity is not finishing.
        if (!(context as Activity).isFinishing) {
            twoButtonDialog!!.show()
        }
    }

    /**
     * Safe to call when no dialog was created or it is already hidden; it only dismisses a showing
     * dialog.
     */
    fun closeTwoButtonDialog() {
        if (twoButtonDialog != null) {
            if (twoButtonDialog!!.isShowing) {
                twoButtonDialog!!.dismiss()
            }
        }
    }

    /**
     * Hides the soft keyboard attached to view's window; the view does not need to have focus.
     */
    fun hideKeyboard(view: View) {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Asks for the keyboard only when view accepts focus, because showSoftInput has no effect on
     * an unfocused view.
     */
    open fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Posts a VPN status notification only when isConnected differs from the last stored status,
     * which is then saved. Example: two "connected" calls in a row post once; a later
     * "disconnected" posts again.
     */
    fun showLocalNotification(title: String, text: String, isConnected: Boolean) {
        if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_LAST_VPN_STATUS") == isConnected) {
            return
        }
        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_LAST_VPN_STATUS", isConnected)
        val CHANNEL_ID = "vpn"
        // NotificationChannel needs API 26. Creating a channel with an existing id leaves the
        // settings of that channel unchanged, so repeated calls are harmless.
        val channel = NotificationChannel(
            CHANNEL_ID, "Foreground Service Channel",
            NotificationManager.IMPORTANCE_MIN
        )
        val manager = getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(channel)
        val notificationIntent = Intent(this, SplashActivity::class.java)

        // Tapping the notification opens SplashActivity. FLAG_IMMUTABLE is required when targeting
        // Android 12 and above.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
            )
        // Both variants are ongoing and not auto-cancelled, so the user cannot swipe them away.
        // Only the connected one sets high priority, which matters on devices before channels
        // existed.
        var notification = NotificationCompat.Builder(this, "vpn")
        if (isConnected) {
            notification
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_connected_key)
                .setColor(ContextCompat.getColor(this, R.color.notification_blue))
                .setLargeIcon(
                    Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            R.drawable.notification_large_icon
                        ),
                        128,
                        128,
                        false
                    )
                )
                .setVibrate(longArrayOf(0L))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
        } else {
            notification
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_disconnected_key)
                .setColor(ContextCompat.getColor(this, R.color.notification_red))
                .setVibrate(longArrayOf(0L))
                .setLargeIcon(
                    Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            R.drawable.notification_large_icon
                        ),
                        128,
                        128,
                        false
                    )
                )
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setAutoCancel(false)
        }
        // The fixed id 12345 makes every new status notification replace the previous one instead
        // of stacking.
        notificationManager.notify(12345, notification.build())
    }

    /**
     * Sends the current store subscription to the backend. It walks the billing manager's
     * purchases to find an order id and purchase token, and on success sets
     * prefs_is_store_subscription_api_call. It returns without a request when either value is
     * empty.
     */
    fun storeSubscriptionApiCall() {
        viewModel =
            ViewModelProviders.of(this, ViewModelFactory(ApiHelper(RetrofitBuilder.apiService))).get(
                CommonViewModel::class.java
            )

        // Defaults to the monthly product id and switches to the yearly one when any purchase's
        // first product is yearly.
        var isYearlyPlanBuy = "com.vpn.super.unlimited.proxy.open.free.streamingmonthly"
        var subscribeId = ""
        var purchaseToken = ""
        val purchaseList = (application as MainApplication).billingManager.getPurchaseList()
        // Only the first product of each purchase is checked. When several purchases match, the
        // last one's order id and token are kept and also saved as wholesaler_login_id.
        for (item in purchaseList) {
            if (item.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingyearly" ||
                item.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingmonthly"
            ) {
                subscribeId = item.orderId ?: ""
                purchaseToken = item.purchaseToken
                MainApplication.sharedPref.setStringDetail(
                    "wholesaler_login_id",
                    item.orderId
                )
            }
            if (item.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingyearly") {
                isYearlyPlanBuy = "com.vpn.super.unlimited.proxy.open.free.streamingyearly"
            }
        }
        if (purchaseToken.isEmpty()) {
            return
        }
        if (subscribeId.isEmpty()) {
            return
        }
        // observe must run on the main thread, so the request is wrapped in a main-dispatcher
        // coroutine and the observer is bound to this activity.
        GlobalScope.launch(Dispatchers.Main) {
            viewModel.storeSubscriptionDetails(
                MainApplication.sharedPref.getStringDetail(
                    "PREFS_AUTH_TOKEN"
                ),
                subscribeId,
                purchaseToken,
                isYearlyPlanBuy
            ).observe(this@BaseActivity, androidx.lifecycle.Observer {
                when (it.status) {
                    // Records that the subscription was stored; ERROR and LOADING leave
                    // preferences unchanged.
                    Status.SUCCESS -> {
                        MainApplication.sharedPref.setBooleanDetail(
                            "prefs_is_store_subscription_api_call",
                            true
                        )
                    }
                    Status.ERROR -> {
                    }
                    Status.UNAUTHORIZED -> {
                        //Handle UNAUTHORIZED
                        showToastMessage(this@BaseActivity, it.message!!)
                        this@BaseActivity.clearUserData()
                    }
                    Status.LOADING -> {
                    }
                }
            })
        }
    }

    /**
     * Logs a data-usage event to Firebase Analytics. The name is "OL" for an optimal connection,
     * otherwise "BS_" followed by serverName, and usedMb is sent as the DataUsage parameter.
     * Exceptions are printed and ignored.
     */
    fun firebaseAnalyticsEvent(isOptimal: Boolean, serverName: String, usedMb: String) {
        try {
            val params = Bundle()
            params.putString("DataUsage", usedMb)
            if (isOptimal) {
                MainApplication.firebaseAnalytics.logEvent("OL", params)
            } else {
                MainApplication.firebaseAnalytics.logEvent(
                    "${"BS_"}$serverName",
                    params
                )
            }
            LOGGER("Kp", "Event called $serverName")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps a ServerInfo so that its string form is the server name.
     */
    class ServerInfoRep(
        var serverInfo: ServerInfo?
    ) {
        /**
         * Unwraps serverInfo with !!, so calling toString on a wrapper holding null throws
         * NullPointerException.
         */
        override fun toString(): String {
            return serverInfo!!.serverName
        }

    }
}
