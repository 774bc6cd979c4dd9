/*
 * Sets up the app process: Firebase, local storage, remote config, billing, AppsFlyer attribution
 * and the wholesaler SDK, and publishes shared objects through the companion for the rest of the
 * app. The remote config fetch copies ad switches and per-language JSON strings into sharedPref
 * and parses the sale page for the selected language. Subscription state runs in one direction:
 * checkPurchasedSubscription asks billingManager for purchases, raises one flag per matched plan,
 * and setPurchaseValues turns the flags into stored prefs, tells checkPurchaseListener, then
 * clears the flags. Process lifecycle events mark backgrounding and count foreground starts.
 * Companion fields are only usable once onCreate has assigned them.
 */
package com.zenrinia.vpn.app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.billingclient.api.Purchase
import com.appsflyer.AppsFlyerLib
import com.zenrinia.vpn.R
import com.zenrinia.vpn.ads.AdsManager
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.newdesign.activtiy.CheckPurchaseListener
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseResponse
import com.zenrinia.vpn.utils.FireBaseConstant
import com.zenrinia.vpn.utils.LOGGER
import com.zenrinia.vpn.utils.OperationResponder
import com.zenrinia.vpn.utils.Prefs
import com.zenrinia.vpn.wholesaler.WholesalerData
import com.zenrinia.vpn.wholesaler.WholesalerListener
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.ups.purshaselib.BillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class MainApplication : Application(), WholesalerListener, LifecycleObserver {

    /**
     * Set to false here and read nowhere in the code shown.
     */
    private var billingProcess = false

    lateinit var billingManager: BillingManager

    /**
     * Passed to BillingManager as its in-app product list; nothing is added to it here, so it
     * reaches BillingManager empty.
     */
    var inAppLists: ArrayList<String> = ArrayList()

    var subscriptionList: ArrayList<String> = ArrayList()

    /**
     * Receives the true or false outcome of each subscription check from setPurchaseValues; if it
     * is null, that outcome is simply not reported.
     */
    var checkPurchaseListener: CheckPurchaseListener? = null


    /**
     * Scratch flags filled by checkPurchasedSubscription and cleared by resetPurchaseBoolean after
     * every check, so they hold a result only briefly; the stored prefs are the lasting record.
     */
    var isWeeklyPurchased = false
    var isMonthlyPurchased = false
    var isYearlyPurchased = false
    var isYearlyPremiumPurchased = false
    var isMonthlyPremiumPurchased = false

    var isFromBackground = false

    /**
     * Opens a different preferences file from the ApplicationStorage file that backs sharedPref,
     * so values written through one are not visible through the other.
     */
    fun getPrefs(): SharedPreferences {
        return getSharedPreferences("NORTHGHOST_SHAREDPREFS", MODE_PRIVATE)
    }


    override fun onCreate() {
        super.onCreate()
        // Firebase has to be initialised before the analytics instance is taken, because the catch
        // block below logs through it.
        FirebaseApp.initializeApp(this)
        firebaseAnalytics = Firebase.analytics

        // A LinkageError from loading ObjectBox is logged as an analytics event and startup
        // continues without the database.
        try {
            ObjectBox.init(this@MainApplication)
        } catch (e: LinkageError) {
            val params = Bundle().apply {
                putString("LinkageError", "Failed to load ObjectBox: ${e.message}")
            }
            firebaseAnalytics.logEvent("ObjectBoxError", params)
        }
        // sharedPref is assigned before firebaseRemoteConfig and the billing check run, since both
        // write to it.
        sharedPref = Prefs(getSharedPreferences("ApplicationStorage", MODE_PRIVATE))

        adsManager = AdsManager()
        firebaseRemoteConfig()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // The listener is attached before the SDK is initialised, so callbacks fired during
        // initialisation reach this class.
        wholesalerData = WholesalerData(this@MainApplication)
        wholesalerData.setAccountListener(this)
        wholesalerData.initWholesalerSDK()

        /*Added subscription Field for Purchase*/
        subscriptionList.add("com.vpn.super.unlimited.proxy.open.free.weekly")
        subscriptionList.add("com.vpn.super.unlimited.proxy.open.free.monthly")
        subscriptionList.add("com.vpn.super.unlimited.proxy.open.free.yearly")
        subscriptionList.add("com.vpn.super.unlimited.proxy.open.free.streamingmonthly")
        subscriptionList.add("com.vpn.super.unlimited.proxy.open.free.streamingyearly")

        // billingManager has to be assigned before the delayed check below runs; reading the
        // lateinit field any earlier throws.
        billingManager = BillingManager(applicationContext, subscriptionList, inAppLists)
        LOGGER("kp", "billingManager Billing Init UNIT Called")
        // Posted to the main looper to run one second after onCreate; checkPurchasedSubscription
        // itself moves the work onto an IO coroutine.
        Handler(Looper.getMainLooper()).postDelayed({
            checkPurchasedSubscription()
        }, 1000)

        AppsFlyerLib.getInstance().init(this.getString(R.string.appflyer_id), null, applicationContext)
        // ANDROID_ID is used as the AppsFlyer customer user id.
        AppsFlyerLib.getInstance()
            .setCustomerUserId(
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID));
        AppsFlyerLib.getInstance().start(this@MainApplication);
        AppsFlyerLib.getInstance().setDebugLog(false);

        wholesalerData.applyServerListCommand()

    }


    var adsManager: AdsManager? = null

    /**
     * These lateinit fields are set only in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    companion object {

        lateinit var sharedPref: Prefs

        private const val CHANNEL_ID = "vpn"
        lateinit var firebaseAnalytics: FirebaseAnalytics

        lateinit var wholesalerData: WholesalerData
    }

    /**
     * Holds the sale page parsed from remote config; it stays null until the first fetch succeeds
     * and the JSON parses.
     */
    var salePageData: FirebaseResponse? = null

    /**
     * Fetches and activates remote config, then copies values into sharedPref. operationResponder
     * receives onComplete(true, false) on success and onComplete(false, false) when the task
     * fails. If an exception is thrown while values are being copied, it is printed and the
     * responder is not called.
     */
    fun firebaseRemoteConfig(operationResponder: OperationResponder? = null) {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val firebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0L)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings)
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The completion listener runs asynchronously after onCreate has returned, so values
        // stored here are not yet present at startup.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            run {
                try {
                    if (task.isSuccessful) {

                        val isShowAds = mFirebaseRemoteConfig.getBoolean("is_show_ads")
                        val isShowOpenAds = mFirebaseRemoteConfig.getBoolean("is_show_open_ads")
                        val isShowInterstitialAds =
                            mFirebaseRemoteConfig.getBoolean("is_show_interstitial_ads")
                        val isShowNativeAds = mFirebaseRemoteConfig.getBoolean("is_show_native_ads")
                        sharedPref.setBooleanDetail("PREFS_IS_SHOW_ADS", isShowAds)
                        sharedPref.setBooleanDetail("PREFS_IS_SHOW_OPEN_ADS", isShowOpenAds)
                        sharedPref.setBooleanDetail(
                            "PREFS_IS_SHOW_INTERSTITIAL_ADS",
                            isShowInterstitialAds
                        )
                        sharedPref.setBooleanDetail("IS_SHOW_NATIVE_ADS", isShowNativeAds)

                        // Each localized K201 and benefit_list string is stored under its own pref
                        // key, whatever language is currently selected.
                        var pageData = mFirebaseRemoteConfig.getString("K201")
                        sharedPref.setStringDetail("prefs_firebase_data", pageData)
                        var value = mFirebaseRemoteConfig.getString("K201_hi")
                        sharedPref.setStringDetail("prefs_firebase_data_hi", value)
                        value = mFirebaseRemoteConfig.getString("K201_fr")
                        sharedPref.setStringDetail("prefs_firebase_data_fr", value)
                        value = mFirebaseRemoteConfig.getString("K201_es")
                        sharedPref.setStringDetail("prefs_firebase_data_es", value)
                        value = mFirebaseRemoteConfig.getString("K201_ar")
                        sharedPref.setStringDetail("prefs_firebase_data_ar", value)
                        value = mFirebaseRemoteConfig.getString("K201_id")
                        sharedPref.setStringDetail("prefs_firebase_data_id", value)
                        value = mFirebaseRemoteConfig.getString("K201_ko")
                        sharedPref.setStringDetail("prefs_firebase_data_ko", value)
                        value = mFirebaseRemoteConfig.getString("K201_ja")
                        sharedPref.setStringDetail("prefs_firebase_data_ja", value)
                        value = mFirebaseRemoteConfig.getString("K201_de")
                        sharedPref.setStringDetail("prefs_firebase_data_de", value)
                        value = mFirebaseRemoteConfig.getString("K201_ru")
                        sharedPref.setStringDetail("prefs_firebase_data_ru", value)
                        value = mFirebaseRemoteConfig.getString("K201_zh_simplified")
                        sharedPref.setStringDetail("prefs_firebase_data_zh_simplified", value)
                        value = mFirebaseRemoteConfig.getString("K201_zh_traditional")
                        sharedPref.setStringDetail("prefs_firebase_data_zh_traditional", value)

                        value = mFirebaseRemoteConfig.getString("benefit_list_en")
                        sharedPref.setStringDetail("benefit_list_premium", value)
                        value = mFirebaseRemoteConfig.getString("benefit_list_fr")
                        sharedPref.setStringDetail("benefit_list_premium_fr", value)
                        value = mFirebaseRemoteConfig.getString("benefit_list_es")
                        sharedPref.setStringDetail("benefit_list_premium_es", value)
                        value = mFirebaseRemoteConfig.getString("benefit_list_hi")
                        sharedPref.setStringDetail("benefit_list_premium_hi", value)
                        value = mFirebaseRemoteConfig.getString("benefit_list_ar")
                        sharedPref.setStringDetail("benefit_list_premium_ar", value)
                        value = mFirebaseRemoteConfig.getString("benefit_list_id")
                        sharedPref.setStringDetail("benefit_list_premium_id", value)
                        value = mFirebaseRemoteConfig.getString("benefit_list_ko")
                        sharedPref.setStringDetail("benefit_list_premium_ko", value)
                        value = mFirebaseRemoteConfig.getString("benefit_list_ja")
                        sharedPref.setStringDetail("benefit_list_premium_ja", value)
                        value = mFirebaseRemoteConfig.getString("benefit_list_de")
                        sharedPref.setStringDetail("benefit_list_premium_de", value)
                        value = mFirebaseRemoteConfig.getString("benefit_list_ru")
                        sharedPref.setStringDetail("benefit_list_premium_ru", value)
                        value = mFirebaseRemoteConfig.getString("benefit_list_zh_simplified")
                        sharedPref.setStringDetail("benefit_list_premium_zh_simplified", value)
                        value = mFirebaseRemoteConfig.getString("benefit_list_zh_traditional")
                        sharedPref.setStringDetail("benefit_list_premium_zh_traditional", value)


                        value = mFirebaseRemoteConfig.getString("K201_carrier_id")
                        sharedPref.setStringDetail("prefs_carrier_id", value)

                        // Keeps a 32-character slice of data1260, starting at the index given by
                        // data1260_start_index. A start of 10 keeps characters 10 through 41. If
                        // the string is too short, substring throws, so the steps after it are
                        // skipped and the responder is not called.
                        value = mFirebaseRemoteConfig.getString("data1260")
                        val start = mFirebaseRemoteConfig.getDouble("data1260_start_index")
                        value = value.substring(start.toInt(), start.toInt() + 32)
                        sharedPref.setStringDetail("PREFS_ENCRYPTION_KEY", value)

                        val isShowBasicServer = mFirebaseRemoteConfig.getBoolean("IsShowBasicServer")
                        sharedPref.setBooleanDetail("PREFS_IS_SHOW_BASIC_SERVER", isShowBasicServer)

                        // Chooses the sale page JSON for the selected language. For "en", "hi",
                        // "fr" and "es" it re-reads the matching key; any other language keeps
                        // pageData as the K201 value read above. For example, "de" parses the
                        // English page.
                        if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") != null
                            && sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "en"
                        ) {
                            pageData = mFirebaseRemoteConfig.getString("K201")
                            salePageData =
                                gson.fromJson(pageData, FirebaseResponse::class.java)
                            sharedPref.setStringDetail("prefs_firebase_data", pageData)
                        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") != null
                            && sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "hi"
                        ) {
                            pageData = mFirebaseRemoteConfig.getString("K201_hi")
                            salePageData =
                                gson.fromJson(pageData, FirebaseResponse::class.java)
                            sharedPref.setStringDetail("prefs_firebase_data_hi", pageData)
                        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") != null
                            && sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "fr"
                        ) {
                            pageData = mFirebaseRemoteConfig.getString("K201_fr")
                            salePageData =
                                gson.fromJson(pageData, FirebaseResponse::class.java)
                            sharedPref.setStringDetail("prefs_firebase_data_fr", pageData)
                        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") != null
                            && sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "es"
                        ) {
                            pageData = mFirebaseRemoteConfig.getString("K201_es")
                            salePageData =
                                gson.fromJson(pageData, FirebaseResponse::class.java)
                            sharedPref.setStringDetail("prefs_firebase_data_es", pageData)
                        }

                        /********* Show / Hide Purchase ***/
                        salePageData =
                            gson.fromJson(pageData, FirebaseResponse::class.java)
                        if (salePageData != null) {
                            // The mapping is inverted: isMakeAppFree true stores "0" and false
                            // stores "1".
                            if (salePageData!!.isMakeAppFree) {
                                FireBaseConstant.FC_VALUE_MAKEAPPFREE = "0"
                            } else {
                                FireBaseConstant.FC_VALUE_MAKEAPPFREE = "1"
                            }
                        }

                        operationResponder?.onComplete(true, false)
                    } else {
                        operationResponder?.onComplete(false, false)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    val gson = Gson()
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig


    /**
     * Not used by any of the methods shown; the purchase checks launch on GlobalScope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())


    fun setPurchaseListener(listener: CheckPurchaseListener) {
        this.checkPurchaseListener = listener
    }


    /**
     * The Continuation is built by hand and resumed with checkPurchasedList's result. A failed result becomes
     * an empty list, which is handled the same as having no subscriptions.
     */
    fun checkPurchasedSubscription() {
        // Runs on an IO thread. setPurchaseValues is called from here, so the listener callback
        // also arrives off the main thread.
        GlobalScope.launch(Dispatchers.IO) {

            (
                object : Continuation<List<Purchase>> {

                    override val context: CoroutineContext
                        get() = this@launch.coroutineContext

                    override fun resumeWith(result: Result<List<Purchase>>) {
                        val purchaseList = result.getOrDefault(ArrayList())
                        if (purchaseList.isNotEmpty()) {
                            purchaseList.forEach {
                                // Only the first product id of each purchase is looked at. Ids
                                // outside these four cases, including the weekly id, set no flag.
                                when (it.products[0]) {
                                    "com.vpn.super.unlimited.proxy.open.free.streamingmonthly" -> {
                                        isMonthlyPremiumPurchased = true
                                    }
                                    "com.vpn.super.unlimited.proxy.open.free.monthly" -> {
                                        isMonthlyPurchased = true
                                    }
                                    "com.vpn.super.unlimited.proxy.open.free.streamingyearly" -> {
                                        isYearlyPremiumPurchased = true
                                    }
                                    "com.vpn.super.unlimited.proxy.open.free.yearly" -> {
                                        isYearlyPurchased = true
                                    }
                                }
                            }
                            LOGGER(
                                "kp",
                                "billingManager YearlyPremiumPurchased -->" + isYearlyPremiumPurchased +
                                        "  isMonthlyPremiumPurchased --> " + isMonthlyPremiumPurchased
                            )
                            LOGGER(
                                "kp",
                                "billingManager isMonthlyPurchased -->" + isMonthlyPurchased +
                                        "  isYearlyPurchased --> " + isYearlyPurchased
                            )
                            setPurchaseValues()

                        } else {

                            LOGGER("kp", "purchaseList --> 0 ")
                            setPurchaseValues()

                        }
                    }
                }).resumeWith(runCatching { billingManager.checkPurchasedList("subs") })


        }

    }

    /**
     * Reads the scratch flags, writes the subscription state to prefs, notifies the listener and
     * then clears the flags. This means it has to run right after checkPurchasedSubscription has
     * filled them.
     */
    fun setPurchaseValues() {
        if (isYearlyPremiumPurchased || isMonthlyPremiumPurchased || isMonthlyPurchased || isYearlyPurchased) {
            sharedPref.setBooleanDetail("PREFS_APP_SUBSCRIBED", true)
            sharedPref.setBooleanDetail("is_buy_plan", true)
            // Only the two streaming plans count as premium. For each streaming purchase its
            // orderId is stored as wholesaler_login_id, so when several exist the last one in the
            // list wins.
            if (isYearlyPremiumPurchased || isMonthlyPremiumPurchased) {
                sharedPref.setBooleanDetail("is_premium_user", true)
                val purchaseList = billingManager.getPurchaseList()

                for (purchase in purchaseList) {
                    if (purchase.products.get(0) == "com.vpn.super.unlimited.proxy.open.free.streamingyearly" || purchase.products.get(
                            0
                        ) == "com.vpn.super.unlimited.proxy.open.free.streamingmonthly"
                    ) {
                        sharedPref.setStringDetail("wholesaler_login_id", purchase.orderId)
                    }
                }

            } else {
                sharedPref.setBooleanDetail("is_premium_user", false)
                if (sharedPref.getBooleanDetail("is_premium_server_connected")) {
                    onDisconnectWholesalerSDK()
                }
            }
            checkPurchaseListener?.isPurchaseListener(true)
            resetPurchaseBoolean()
        } else {
            resetPurchaseBoolean()
            if (sharedPref.getBooleanDetail("is_premium_server_connected")) {
                onDisconnectWholesalerSDK()
            }
            checkPurchaseListener?.isPurchaseListener(false)

        }
    }

    private fun resetPurchaseBoolean() {
        isYearlyPremiumPurchased = false
        isYearlyPurchased = false
        isMonthlyPurchased = false
        isMonthlyPremiumPurchased = false
    }


    //Check User has made any purchased transition or not
    fun checkPurchased(context: Context): Boolean {

        GlobalScope.launch {
            checkPurchasedSubscription()
        }

        return (sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED") ||
                sharedPref.getBooleanDetail("is_buy_plan"))

    }


    /**
     * Also sets the first-time-launch pref to false. The SDK disconnect is skipped on devices
     * where the isTv resource is true.
     */
    private fun onDisconnectWholesalerSDK() {
        sharedPref.setFirstTimeLaunch(false)
        if (!resources.getBoolean(R.bool.isTv)) {
            wholesalerData.onDisconnectWholesalerSDK()
        }
    }


    /**
     * Scans every purchase and returns true if any has the streaming yearly id as its first
     * product; an empty list gives false.
     */
    fun isPremiumYearlyPlanPurchased(): Boolean {
        val purchaseList = billingManager.getPurchaseList()
        var isPurchased = false

        for (purchase in purchaseList) {
            if (purchase.products.get(0) == "com.vpn.super.unlimited.proxy.open.free.streamingyearly") {
                isPurchased = true
            }
        }
        return isPurchased
    }

    /**
     * Works the same way as isPremiumYearlyPlanPurchased, but for the basic yearly id.
     */
    fun isBasicYearlyPlanPurchased(): Boolean {
        val purchaseList = billingManager.getPurchaseList()
        var isPurchased = false

        for (purchase in purchaseList) {
            if (purchase.products.get(0) == "com.vpn.super.unlimited.proxy.open.free.yearly") {
                isPurchased = true
            }
        }
        return isPurchased
    }


    /**
     * Turns off the subscription and premium flags and blanks the selected country and premium
     * server IP.
     */
    fun clearData() {
        sharedPref.setBooleanDetail("PREFS_APP_SUBSCRIBED", false)
        sharedPref.setBooleanDetail("is_buy_plan", false)
        sharedPref.setBooleanDetail("is_premium_user", false)
        sharedPref.setBooleanDetail("is_premium_country_selected", false)
        sharedPref.setStringDetail("PrefSelectedCountry", "")
        sharedPref.setStringDetail("premium_server_ip", "")
    }


    /**
     * Set when the process leaves the foreground; nothing in the code shown sets it back to false.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        isFromBackground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        LOGGER("MyApp", "App in foreground")
        LOGGER("MyApp", "isFromBackground -- $isFromBackground")
        // Every process start to foreground adds one to OPEN_ADS_COUNT. On a fresh install it goes
        // from whatever getInt returns for a missing key, plus one.
        val countAds = sharedPref.getInt("OPEN_ADS_COUNT") + 1
        sharedPref.setIntDetail("OPEN_ADS_COUNT", countAds)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAppKill() {
        LOGGER("MyApp", "App in ON_DESTROY")
    }


    /**
     * The wholesaler callbacks are required by WholesalerListener and do nothing in this class.
     */
    override fun onServerConnecting() {

    }

    override fun onServerConnected() {

    }

    override fun onServerDisconnected() {
    }

    override fun onServerConnectFailed() {
    }

    override fun onUserCreated() {
    }

    override fun onUserCreatedFailed() {
    }

    override fun loginSuccess() {
    }

    override fun loginFailed() {
    }

}
