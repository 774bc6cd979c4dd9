/*
 * Shows a subscription sale page whose texts, colors, plan cards and check list come from a remote
 * config JSON, with prices taken from billing product details when they are loaded. onCreate reads
 * the product details into the price fields, then firebaseRemoteConfig parses either fetched JSON
 * or, offline, cached JSON into salePageData, and setFirebaseData draws the page in premium or
 * basic mode according to isStreamingPlan. The toggle rebuilds the check list and the cards inside
 * the shared llBasicPlanPlan container. Tapping a card or Continue hands a product id to the
 * billing manager, which reports back through the ProductInApp callbacks. A basic purchase goes
 * straight to MainActivityNew, while a premium purchase first sends its token and order id to the
 * server, running a guest login when no auth token is stored, and then picks the next screen from
 * the entry flags and login state.
 */
package com.zenrinia.vpn.newdesign.kp.salespage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.ups.purshaselib.ProductInApp
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityNewSalePageBinding
import com.zenrinia.vpn.login.LoginActivity
import com.zenrinia.vpn.login.VerificationActivity
import com.zenrinia.vpn.network.ApiHelper
import com.zenrinia.vpn.network.RetrofitBuilder
import com.zenrinia.vpn.network.Status
import com.zenrinia.vpn.network.ViewModelFactory
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.activtiy.ui.PrivacyPolicyActivity
import com.zenrinia.vpn.newdesign.kp.firebase.BasicPlan
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseResponse
import com.zenrinia.vpn.newdesign.kp.intro.WhatsNewScreenActivity
import com.zenrinia.vpn.response_model.EmptyDataResponse
import com.zenrinia.vpn.response_model.GuestLoginResponse
import com.zenrinia.vpn.response_model.LoginData
import com.zenrinia.vpn.utils.FireBaseConstant
import com.zenrinia.vpn.utils.NetworkProvider
import com.zenrinia.vpn.utils.OperationResponder
import com.zenrinia.vpn.view_model.CommonViewModel
import java.text.DecimalFormat
import org.jetbrains.anko.margin

/**
 * The activity is also the ProductInApp listener passed to callPurchase, so billing results come
 * back through isPurchased and the other overrides near the end of the class. It implements
 * View.OnClickListener so that initData can register the activity itself on every fixed button,
 * and onClick then tells them apart by view id.
 */
class NewSalePageActivity : BaseActivity(), View.OnClickListener, ProductInApp {

    /**
     * Inflated at the start of onCreate. Every method in the class touches binding, so none of
     * them may run before that assignment.
     */
    private lateinit var binding: ActivityNewSalePageBinding

    /**
     * Parsed sale page JSON, null until firebaseRemoteConfig parses something. Almost every
     * drawing method reads it with !!, so calling one of them before a successful parse throws a
     * NullPointerException.
     */
    var salePageData: FirebaseResponse? = null

    private lateinit var viewModel: CommonViewModel

    /**
     * Entry flags read from the intent extras in onCreate; together they decide where Skip, a
     * finished basic purchase and navigateToNextScreen send the user. Skip tests isFromIntro, then
     * isFromHome, then isFromList, so when more than one is true the first in that order wins.
     */
    var isFromList = false
    var isFromHome = false
    var isFromIntro = false
    var isFromBasicList = false
    var isFromPremiumList = false

    /**
     * Assigned only in the online branch of firebaseRemoteConfig. Reading it before that branch
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Currency code of the last subscription product handled in getSKUDetails, or
     * defaultPriceCurrencyCode from the config when there are no product details at all. It
     * prefixes the computed averages and totals, for example "USD 4.92".
     */
    var priceCurrencyCode: String = ""
    /**
     * Formatted basic prices from billing, such as "$9.99", shown as they are on the monthly and
     * yearly cards. They remain empty whenever product details are not loaded.
     */
    var monthlyPrice: String = ""
    var yearlyPrice: String = ""
    /**
     * Premium prices start from these fixed strings and are replaced by the billing formatted
     * prices. The premium average, total and discount are all computed by stripping these strings
     * down to digits and dots.
     */
    var monthlyPricePremium: String = "$11.99"
    var yearlyPricePremium: String = "$64.99"

    /**
     * Basic prices in whole currency units: priceAmountMicros divided by 1,000,000 with Long
     * division, so 9,990,000 micros gives 9. When they are still zero, displayBasicPlan fills them
     * from the config plan price.
     */
    var monthlyPriceMicro: Long = 0
    var yearlyPriceMicro: Long = 0
    /**
     * Never read from billing; displayBasicPlan sets it once from the weekly plan's config price
     * and keeps that value for later rebuilds.
     */
    var weeklyPrice: Long = 0

    /**
     * The monthly and yearly trial labels here and the premium ones below are built in
     * getSKUDetails from the first pricing phase's billing period, for example "P3D" becomes "3
     * Days free". A label stays empty when its offer has only one phase.
     */
    var freeWeeklyDays: String = ""
    var freeMonthlyDays: String = ""
    var freeYearlyDays: String = ""

    var freeMonthlyDaysPremium: String = ""
    var freeYearlyDaysPremium: String = ""


    /**
     * True shows the premium cards with every check list item ticked, false shows the basic cards
     * with items outside the basic plan struck through. showHidePlan flips it, and
     * updateCheckList, setFirebaseData and both purchase buttons read it.
     */
    var isStreamingPlan = true

    /**
     * isBasicPlanLoadFirstTime turns false after the first basic card tap; from then on the weekly
     * card no longer takes the default border on rebuilds, while the monthly and yearly cards
     * still compare against defaultSelectedPlan. isPremiumPlanLoadFirstTime is set false by a
     * premium card tap.
     */
    var isBasicPlanLoadFirstTime = true
    var isPremiumPlanLoadFirstTime = true

    /**
     * Product ids bought by the Continue buttons for the mode on screen. Card building sets them
     * when a tag equals defaultSelectedPlan or defaultSelectedPremiumPlan, and a card tap
     * overwrites them; they stay empty when no card matches the default.
     */
    var selectedBasicPlan: String = ""
    var selectedPremiumPlan: String = ""

    /**
     * One Gson instance shared by every fromJson and toJson call in the class.
     */
    val gson = Gson()

    var userName = ""
    var password = ""

    /**
     * Server data handed in by the list screens and passed on unchanged to MainActivityNew or
     * LoginActivity after a purchase. The string template in onCreate turns a missing extra into
     * the text "null".
     */
    var basicServerData = ""
    var premiumServerData = ""

    /**
     * Starts as "US" and is replaced at the end of setFirebaseData whenever getCurrentCountry()
     * returns a non-empty value.
     */
    var country = "US"

    /**
     * The order of steps matters: binding is inflated first because everything after touches it,
     * and initData registers the click listeners before the offline check, so the buttons respond
     * even on the early-return path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewSalePageBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setScreenOrientation(resources.getBoolean(R.bool.isTv))

        // ViewModelProviders keeps one CommonViewModel per activity across configuration changes;
        // the factory receives the Retrofit api service, and the storeSubscriptionDetails and
        // guestLogin LiveData observed further down come from this instance.
        viewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelper(RetrofitBuilder.apiService))
        ).get(
            CommonViewModel::class.java
        )

        changeStatusBarColor(R.color.blue)
        userName = MainApplication.sharedPref.getStringDetail("wholesaler_login_id")
            .toString() + "@accounts.example"
        password = getDeviceID()
        initData()

        // Offline: show the page from remote config defaults without loading SKU details
        if (!NetworkProvider.isNetworkEnabled(this)) {
            // On this path getSKUDetails never runs, so the price fields keep their defaults and
            // setFirebaseData takes the currency from defaultPriceCurrencyCode.
            // firebaseRemoteConfig reads the cached JSON synchronously here, and llScroll is shown
            // at once because no progress dialog was opened.
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show()
            firebaseRemoteConfig()
            binding.llScroll.visibility = View.VISIBLE
            // Returning here also skips the intent extras below, so every isFrom flag keeps its
            // false default on the offline path.
            return
        }
        // The dialog opened here is closed only by the fetch listener in firebaseRemoteConfig,
        // after a successful fetch has drawn the page.
        showCustomProgressDialog(this)
        // getSKUDetails starts the remote config fetch in both of its branches, so the page is
        // drawn whether or not product details exist.
        getSKUDetails()

        try {
            val requestBuilder = Glide.with(this).load(R.drawable.premium_icon)
            requestBuilder.into(binding.ivGif)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Hides the plan toggle for subscribers or when FC_VALUE_MAKEAPPFREE is "0".
        // setFirebaseData runs later from the fetch listener and sets tvChangePlan's visibility
        // again from isMakeAppFree and isToggleButtonTheme.
        if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED") || FireBaseConstant.FC_VALUE_MAKEAPPFREE == "0") {
            binding.tvChangePlan.visibility = View.GONE
        }

        // Each missing boolean extra defaults to false; the flags are only needed by clicks and
        // purchase callbacks, which come after onCreate returns.
        if (intent != null) {
            isFromList = intent.getBooleanExtra("is_from_list", false)
            isFromHome = intent.getBooleanExtra("is_from_home", false)
            isFromBasicList = intent.getBooleanExtra("is_from_basic_list", false)
            isFromPremiumList = intent.getBooleanExtra("is_from_premium_list", false)
            isFromIntro = intent.getBooleanExtra("is_from_intro", false)

            // Server data is copied only when the matching list flag is set, so it stays empty for
            // every other entry point.
            if (isFromBasicList) {
                basicServerData = "${intent.getStringExtra("basic_server_data")}"
            }

            if (isFromPremiumList) {
                premiumServerData = "${intent.getStringExtra("premium_server_data")}"
            }
        }

    }

    // When an offer has more than one pricing phase, the first phase is the free trial
    // (billing period such as "P7D") and the second one holds the regular price.
    private fun getSKUDetails() {

        // The config fetch starts before the loop, and its completion listener is delivered later
        // on the main thread, so the price fields set in the loop are already filled when
        // setFirebaseData reads them.
        val productDetailsList =
            (application as MainApplication).billingManager.productDetails
        if(productDetailsList.isNotEmpty()) {
            firebaseRemoteConfig()
            for (skuDetail in (application as MainApplication).billingManager.productDetails) {
                // Each product has its own try/catch, so a missing offer or phase on one product
                // (a failed !! or index) only prints the trace and leaves that product's fields as
                // they were while the loop moves on.
                try {
                    // Only SUBS products are matched; any product id other than the four below is
                    // ignored.
                    if (skuDetail.productType == BillingClient.ProductType.SUBS) {
                        when (skuDetail.productId) {
                            "com.vpn.super.unlimited.proxy.open.free.monthly" -> {
                                // Two or more phases: phase 0 supplies the trial length and the
                                // currency, phase 1 the price. A single phase supplies both price
                                // and currency from phase 0, and the trial label stays empty.
                                if (skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!!.size > 1) {
                                    val billingPeriod =
                                        skuDetail.subscriptionOfferDetails?.get(0)
                                            ?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod
                                    if (!billingPeriod.isNullOrEmpty()) {
                                        // Case-insensitive removal of P and then D: "P3D" becomes
                                        // "3", stored as "3 Days free".
                                        freeMonthlyDays =
                                            billingPeriod.replace(
                                                "P",
                                                "",
                                                true
                                            ).replace("D", "", true) + " Days free"
                                    }
                                    // Long division drops the fraction, so 4,990,000 micros gives
                                    // 4, not 4.99.
                                    monthlyPriceMicro =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )?.priceAmountMicros!! / 1000000
                                    // formattedPrice is the store's display string with its
                                    // currency symbol; the card shows this string, while
                                    // monthlyPriceMicro feeds the yearly card's total and
                                    // discount.
                                    monthlyPrice =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )!!.formattedPrice!!
                                    // The currency code comes from phase 0 although the price
                                    // comes from phase 1.
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )!!.priceCurrencyCode
                                } else {
                                    monthlyPrice =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )!!.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )!!.priceCurrencyCode
                                    monthlyPriceMicro =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceAmountMicros!!.div(1000000)
                                }

                            }
                            "com.vpn.super.unlimited.proxy.open.free.yearly" -> {
                                // Same two-phase rule as the monthly product; yearlyPriceMicro
                                // later feeds the yearly card's per-month average and its
                                // discount.
                                if (skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!!.size > 1) {
                                    val billingPeriod =
                                        skuDetail.subscriptionOfferDetails?.get(0)
                                            ?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod
                                    if (!billingPeriod.isNullOrEmpty()) {
                                        freeYearlyDays =
                                            billingPeriod.replace(
                                                "P",
                                                "",
                                                true
                                            ).replace("D", "", true) + " Days free"
                                    }
                                    yearlyPriceMicro =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )?.priceAmountMicros!! / 1000000
                                    yearlyPrice =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )!!.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )!!.priceCurrencyCode!!
                                } else {
                                    yearlyPrice =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )!!.priceCurrencyCode!!
                                    yearlyPriceMicro =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceAmountMicros!!.div(1000000)
                                }
                            }
                            "com.vpn.super.unlimited.proxy.open.free.streamingmonthly" -> {
                                // Premium products keep only the formatted string and no micro
                                // value, so displayPremiumPlan strips this string to digits and
                                // dots to compute averages and discounts. toString() makes a null
                                // currency code the text "null".
                                if (skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!!.size > 1) {
                                    val billingPeriod =
                                        skuDetail.subscriptionOfferDetails?.get(0)
                                            ?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod
                                    if (!billingPeriod.isNullOrEmpty()) {
                                        freeMonthlyDaysPremium =
                                            billingPeriod.replace(
                                                "P",
                                                "",
                                                true
                                            ).replace("D", "", true) + " Days free"
                                    }
                                    monthlyPricePremium =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )?.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceCurrencyCode.toString()
                                } else {
                                    monthlyPricePremium =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceCurrencyCode.toString()
                                }

                            }
                            "com.vpn.super.unlimited.proxy.open.free.streamingyearly" -> {
                                // Same rule as streamingmonthly; yearlyPricePremium is the string
                                // later divided by 12 for the per-month average.
                                if (skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!!.size > 1) {
                                    val billingPeriod =
                                        skuDetail.subscriptionOfferDetails?.get(0)
                                            ?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod
                                    if (!billingPeriod.isNullOrEmpty()) {
                                        freeYearlyDaysPremium =
                                            billingPeriod.replace(
                                                "P",
                                                "",
                                                true
                                            ).replace("D", "", true) + " Days free"
                                    }
                                    yearlyPricePremium =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )?.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceCurrencyCode.toString()
                                } else {
                                    yearlyPricePremium =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceCurrencyCode.toString()
                                }

                            }
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }else{
            // The fetch also runs with no product details; setFirebaseData then takes the currency
            // from the config and displayBasicPlan uses the config plan prices.
            firebaseRemoteConfig()
        }


    }


    /**
     * Loads the sale page JSON into salePageData and draws it. Offline it parses the cached
     * prefs_firebase_data synchronously; online it fetches and activates remote config and does
     * all reading and drawing inside the completion listener, so the drawing happens after this
     * method has returned.
     */
    private fun firebaseRemoteConfig(operationResponder: OperationResponder? = null) {
        if (NetworkProvider.isNetworkEnabled(this).not()) {
            // Offline: fall back to the cached sale page data
            salePageData = gson.fromJson(
                MainApplication.sharedPref.getStringDetail(
                    "prefs_firebase_data", ""
                ), FirebaseResponse::class.java
            )
            // Gson returns null for an empty string, so with nothing cached yet salePageData stays
            // null and nothing is drawn.
            salePageData?.let {
                setFirebaseData()
            }
        } else {
            // getInstance returns the app-wide remote config instance.
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            // With a 5000-second minimum interval, fetchAndActivate reuses values fetched within
            // roughly the last 83 minutes instead of going to the server.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(5000).build()

            // Both setters return tasks that are not awaited; fetchAndActivate is called
            // immediately after them.
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

            // The listener runs on the main thread, so it can touch views directly. Only a
            // successful task parses data, draws the page, hides the dialog and reveals llScroll.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
                if (it.isSuccessful) {
                    // The ads flag is copied into preferences under PREFS_IS_SHOW_ADS.
                    val isShowAds = mFirebaseRemoteConfig.getBoolean("is_show_ads")
                    MainApplication.sharedPref.setBooleanDetail(
                        "PREFS_IS_SHOW_ADS",
                        isShowAds
                    )
                    // K201 is parsed and cached under prefs_firebase_data before the language
                    // branches, so the offline path always has this base JSON even when a branch
                    // below replaces salePageData. salePageJson is a var because each branch
                    // reassigns it.
                    var salePageJson = mFirebaseRemoteConfig.getString("K201")
                    salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                    MainApplication.sharedPref.setStringDetail(
                        "prefs_firebase_data", salePageJson
                    )
                    // Load the sale page data for the selected language
                    if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "en"
                    ) {
                        // For "en" this reads and caches K201 a second time, the same string as
                        // above.
                        salePageJson = mFirebaseRemoteConfig.getString("K201")
                        salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data", salePageJson
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "hi"
                    ) {
                        // Each branch reads a language-suffixed key and caches it under a matching
                        // prefs_firebase_data_ key; the offline branch of this method reads only
                        // prefs_firebase_data, so these language caches are not what it loads.
                        salePageJson = mFirebaseRemoteConfig.getString("K201_hi")
                        salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_hi", salePageJson
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "fr"
                    ) {
                        salePageJson = mFirebaseRemoteConfig.getString("K201_fr")
                        salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_fr", salePageJson
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "es"
                    ) {
                        salePageJson = mFirebaseRemoteConfig.getString("K201_es")
                        salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_es", salePageJson
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "zh"
                    ) {
                        // The code "zh" maps to the K201_zh_simplified key.
                        salePageJson = mFirebaseRemoteConfig.getString("K201_zh_simplified")
                        salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_zh_simplified", salePageJson
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "ru"
                    ) {
                        salePageJson = mFirebaseRemoteConfig.getString("K201_ru")
                        salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_ru", salePageJson
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "de"
                    ) {
                        salePageJson = mFirebaseRemoteConfig.getString("K201_de")
                        salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_de", salePageJson
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "ja"
                    ) {
                        salePageJson = mFirebaseRemoteConfig.getString("K201_ja")
                        salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_ja", salePageJson
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "ko"
                    ) {
                        salePageJson = mFirebaseRemoteConfig.getString("K201_ko")
                        salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_ko", salePageJson
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "in"
                    ) {
                        // The code "in" maps to the K201_id key and the prefs_firebase_data_id
                        // cache.
                        salePageJson = mFirebaseRemoteConfig.getString("K201_id")
                        salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_id", salePageJson
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "ar"
                    ) {
                        salePageJson = mFirebaseRemoteConfig.getString("K201_ar")
                        salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_ar", salePageJson
                        )
                    }

                    // The encryption key is a 32-character slice of the remote value
                    val data1260 = mFirebaseRemoteConfig.getString("data1260")
                    // getDouble followed by toInt truncates toward zero, so 4.9 gives 4 and the
                    // key is characters 4 through 35. A start index above the string length minus
                    // 32 makes subSequence throw IndexOutOfBoundsException inside this listener.
                    val startIndex = mFirebaseRemoteConfig.getDouble("data1260_start_index").toInt()
                    val encryptionKey =
                        data1260.subSequence(startIndex, startIndex + 32).toString()
                    MainApplication.sharedPref.setStringDetail(
                        "PREFS_ENCRYPTION_KEY",
                        encryptionKey
                    )
                    // The remote flag is copied into preferences under PREFS_IS_SHOW_BASIC_SERVER.
                    val isShowBasicServer = mFirebaseRemoteConfig.getBoolean("IsShowBasicServer")
                    MainApplication.sharedPref.setBooleanDetail(
                        "PREFS_IS_SHOW_BASIC_SERVER",
                        isShowBasicServer
                    )
                    // salePageJson holds the value from the branch taken, or K201 when no language
                    // matched, so this parse repeats an earlier one on the same string.
                    salePageData = gson.fromJson(salePageJson, FirebaseResponse::class.java)
                    // Drawing happens only when the parse produced an object; a null result leaves
                    // the previous views as they were.
                    salePageData?.let {
                        setFirebaseData()
                    }
                    // The dialog is hidden and the content revealed only after the page has been
                    // drawn.
                    hideCustomProgressDialog()
                    binding.llScroll.visibility = View.VISIBLE
                }
            }
        }
        // The slide animation starts right away in both branches, without waiting for the online
        // fetch.
        val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.slide)
        binding.ivAnimation.startAnimation(animation)
    }
    /**
     * Applies salePageData's themes to the fixed views, then builds the check list and the cards
     * for the current mode. It first colors the arc, continue card and status bar with
     * bgPremiumColor, and displayBasicPlan overrides these with bgBasicColor when basic mode is
     * showing.
     */
    private fun setFirebaseData(){
        // With no product details the price fields keep their empty or default values and only the
        // currency is filled from the config.
        if (((application as MainApplication).billingManager).productDetails.isEmpty()){
            priceCurrencyCode = salePageData!!.defaultPriceCurrencyCode
        }
        //set skip text
        if (salePageData!!.isShowSkipButton) {
            setTextData(binding.tvSkip, salePageData!!.skipTextTheme.text,salePageData!!.skipTextTheme.text_color, salePageData!!.skipTextTheme.text_size, salePageData!!.skipTextTheme.text_size_tablet, salePageData!!.skipTextTheme.text_size_tv)
            binding.tvSkip.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps Skip's space in the layout, unlike GONE.
            binding.tvSkip.visibility = View.INVISIBLE
        }

        //header text
        setTextData(binding.tvHeader, salePageData!!.headerTextTheme.text,salePageData!!.headerTextTheme.text_color, salePageData!!.headerTextTheme.text_size, salePageData!!.headerTextTheme.text_size_tablet, salePageData!!.headerTextTheme.text_size_tv)
        //money back text
        setTextData(binding.  tvMoneyBack, salePageData!!.moneyBackTextTheme.text, salePageData!!.moneyBackTextTheme.text_color, salePageData!!.moneyBackTextTheme.text_size, salePageData!!.moneyBackTextTheme.text_size_tablet, salePageData!!.moneyBackTextTheme.text_size_tv)
        //restore
        setTextData(binding.tvRestore, salePageData!!.restoreButtonTheme.text, salePageData!!.restoreButtonTheme.text_color, salePageData!!.restoreButtonTheme.text_size, salePageData!!.restoreButtonTheme.text_size_tablet, salePageData!!.restoreButtonTheme.text_size_tv)
        // Terms and Privacy take their text from string resources but their color and sizes from
        // the restore button theme.
        setTextData(binding.tvTerms, resources.getString(R.string.terms_only), salePageData!!.restoreButtonTheme.text_color, salePageData!!.restoreButtonTheme.text_size, salePageData!!.restoreButtonTheme.text_size_tablet, salePageData!!.restoreButtonTheme.text_size_tv)
        setTextData(binding.tvPrivacy, resources.getString(R.string.privacy_only), salePageData!!.restoreButtonTheme.text_color, salePageData!!.restoreButtonTheme.text_size, salePageData!!.restoreButtonTheme.text_size_tablet, salePageData!!.restoreButtonTheme.text_size_tv)

        //continue plan
        setTextData(binding.tvPurchase, salePageData!!.purchaseButtonTheme.tittle, salePageData!!.purchaseButtonTheme.textColor, salePageData!!.purchaseButtonTheme.text_size, salePageData!!.purchaseButtonTheme.text_size_tablet, salePageData!!.purchaseButtonTheme.text_size_tv)
        // tvPurchaseTv is filled only on TV; on other devices it keeps its layout text.
        if (resources.getBoolean(R.bool.isTv)){
            setTextData(binding.tvPurchaseTv, salePageData!!.purchaseButtonTheme.tittle, salePageData!!.purchaseButtonTheme.textColor, salePageData!!.purchaseButtonTheme.text_size, salePageData!!.purchaseButtonTheme.text_size_tablet, salePageData!!.purchaseButtonTheme.text_size_tv)
        }
        // bgPremiumColor goes to Color.parseColor with no try/catch, so it has to be a valid color
        // string such as "#RRGGBB"; only setTextData falls back to black.
        binding.cvContinue.setCardBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))




        // isMakeAppFree hides the toggle whatever isToggleButtonTheme says; otherwise
        // isToggleButtonTheme alone decides.
        if (salePageData!!.isMakeAppFree) {
            binding.tvChangePlan.visibility = View.GONE
        } else {
            if (salePageData!!.isToggleButtonTheme) {
                binding.tvChangePlan.visibility = View.VISIBLE
            } else {
                binding.tvChangePlan.visibility = View.GONE
            }
        }
        // The toggle's text and color set here and on the lines below are set once more by
        // displayPremiumPlan or displayBasicPlan, whose text_color_premium_plan or
        // text_color_basic_plan is the color that stays.
        setTextData(binding.tvChangePlan, salePageData!!.toggleButtonTheme.toggleBasicPlanText, salePageData!!.toggleButtonTheme.text_color, salePageData!!.toggleButtonTheme.text_size, salePageData!!.toggleButtonTheme.text_size_tablet, salePageData!!.toggleButtonTheme.text_size_tv)

        // OR-ing the flag adds the underline without clearing the paint's other flags.
        binding.tvChangePlan.paintFlags = binding.tvChangePlan.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // updateCheckList reads isStreamingPlan, so the list style matches the mode drawn below.
        updateCheckList()

        binding.tvChangePlan.text = salePageData!!.toggleButtonTheme.toggleBasicPlanText

        binding.tvChangePlan.paintFlags = Paint.UNDERLINE_TEXT_FLAG or binding.tvChangePlan.paintFlags or Paint.ANTI_ALIAS_FLAG
        binding.llArc.setBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))

        changeStatusBarDynamicColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))

        // On the first draw isStreamingPlan is still true, so the premium cards come first; a
        // redraw keeps whichever mode the toggle last chose.
        if (isStreamingPlan) {
            binding.tvChangePlan.text = salePageData!!.toggleButtonTheme.toggleBasicPlanText
            binding.tvPlanTitle.text = salePageData!!.premiumPlanTitleTheme.text
            setTextData(binding.tvPlanTitle, salePageData!!.premiumPlanTitleTheme.text, salePageData!!.premiumPlanTitleTheme.text_color, salePageData!!.premiumPlanTitleTheme.text_size, salePageData!!.premiumPlanTitleTheme.text_size_tablet, salePageData!!.premiumPlanTitleTheme.text_size_tv)
            displayPremiumPlan()

        } else {
            binding.tvChangePlan.text =salePageData!!.toggleButtonTheme.togglePremiumPlanText
            binding.tvPlanTitle.text = salePageData!!.basicPlanTitleTheme.text
            setTextData(binding.tvPlanTitle, salePageData!!.basicPlanTitleTheme.text, salePageData!!.basicPlanTitleTheme.text_color, salePageData!!.basicPlanTitleTheme.text_size, salePageData!!.basicPlanTitleTheme.text_size_tablet, salePageData!!.basicPlanTitleTheme.text_size_tv)
            displayBasicPlan()
        }

        // getCurrentCountry() is called twice, and only a non-empty result replaces the current
        // value.
        if (getCurrentCountry().isNotEmpty()) {
            country = getCurrentCountry()
        }
    }

    // Applies text and color, and picks the text size for TV, tablet or phone.
    private fun setTextData(
        tvTextView: AppCompatTextView,
        text: String,
        textColor: String,
        textSize: Int,
        textSizeTablet: Int,
        textSizeTv: Int
    ) {
        tvTextView.text = text
        try {
            // An unparsable color makes parseColor throw IllegalArgumentException, and the catch
            // falls back to black so one bad config value cannot stop the page from drawing.
            tvTextView.setTextColor(Color.parseColor(textColor))
        } catch (e: Exception) {
            tvTextView.setTextColor(Color.parseColor("#000000"))
        }

        // TV is checked before tablet, so a TV that also passes isTablet gets the TV size. The
        // textSize property is in sp, so a config value of 16 becomes 16sp.
        if (resources.getBoolean(R.bool.isTv)) {
            tvTextView.textSize = textSizeTv.toFloat()
        } else if (this.isTablet(this)) {
            tvTextView.textSize = textSizeTablet.toFloat()
        } else {
            tvTextView.textSize = textSize.toFloat()
        }
    }

    // Builds the premium plan cards, fills their prices, savings and labels from the sale page data,
    // and wires up selection and focus handling.
    private fun displayPremiumPlan() {
        val inflater =
            this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // These are the same premium colors setFirebaseData applies, so switching back from basic
        // mode restores the premium look.
        binding.cvContinue.setCardBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))
        binding.llArc.setBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))
        changeStatusBarDynamicColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))

        try {
            Glide.with(this).load(R.drawable.premium_icon).into(binding.ivGif)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // While premium cards are on screen the toggle offers the basic plan, so it gets
        // toggleBasicPlanText in the premium-mode toggle color.
        binding.tvChangePlan.setPaintFlags(binding.tvChangePlan.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        setTextData(
            binding.tvChangePlan,
            salePageData!!.toggleButtonTheme.toggleBasicPlanText,
            salePageData!!.toggleButtonTheme.text_color_premium_plan,
            salePageData!!.toggleButtonTheme.text_size,
            salePageData!!.toggleButtonTheme.text_size_tablet,
            salePageData!!.toggleButtonTheme.text_size_tv
        )

        // Premium and basic cards share llBasicPlanPlan; clearing it first keeps a toggle from
        // stacking one mode's cards on the other's.
        val viewGroup = findViewById<View>(R.id.llBasicPlanPlan) as ViewGroup
        viewGroup.removeAllViews()

        // Only the screen width is used to size the cards; getMetrics fills the DisplayMetrics
        // passed to it.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels

        // An empty premiumPlans list leaves the container empty.
        if (salePageData!!.premiumPlans.isNotEmpty()) {
            val premiumPlans = salePageData!!.premiumPlans
            for (i in premiumPlans.indices) {
                val model = premiumPlans[i]
                // Inflating with a null parent drops the item root's layout params, which is why
                // explicit params are set just below.
                val view = inflater.inflate(R.layout.item_basic_plan, null) as ViewGroup

                // On TV the cards share half the screen. For a 1920 px width: halfWidth 960,
                // margin (960*0.045).toInt() = 43, and with 2 plans each card is (960 - 86) / 2 =
                // 437 px wide with 43 px side padding.
                if (resources.getBoolean(R.bool.isTv)) {
                    val halfWidth = width / 2
                    val margin = (halfWidth * 0.045).toInt()
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.width = (halfWidth - margin * 2) / salePageData!!.premiumPlans.size
                    view.layoutParams = params
                    view.setPadding(margin, 0, margin, 0)
                    view.invalidate()
                } else {
                    // Elsewhere the full width is shared: 1080 px gives a margin of 48 and, with 2
                    // plans, cards (1080 - 96) / 2 = 492 px wide. The container gets the same side
                    // padding, set again for every card.
                    val margin = (width * 0.045).toInt()
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.width = (width - margin * 2) / salePageData!!.premiumPlans.size
                    view.layoutParams = params
                    view.setPadding(margin, 0, margin, 0)
                    viewGroup.setPadding(margin, 0, margin, 0)
                    view.invalidate()
                }

                val tvPlanTitle: AppCompatTextView = view.findViewById(R.id.tvPlanTitle)
                val frame: FrameLayout = view.findViewById(R.id.frame)
                val llMainLayout: LinearLayoutCompat = view.findViewById(R.id.llMainLayout)
                val llBorder: LinearLayoutCompat = view.findViewById(R.id.llBorder)
                val llSaveLayout: LinearLayoutCompat = view.findViewById(R.id.llSaveLayout)
                val cvSave: CardView = view.findViewById(R.id.cvSave)
                val tvSaveMoney: AppCompatTextView = view.findViewById(R.id.tvSaveMoney)
                val tvPrice: AppCompatTextView = view.findViewById(R.id.tvPrice)
                val tvAveragePrice: AppCompatTextView = view.findViewById(R.id.tvAveragePrice)
                val tvTotalPrice: AppCompatTextView = view.findViewById(R.id.tvTotalPrice)
                val tvAutoRenew: AppCompatTextView = view.findViewById(R.id.tvAutoRenew)

                // Cards are filled by matching their config tag against the product ids; a tag
                // that matches neither premium id keeps the item layout's defaults apart from the
                // title.
                if (model.tag == "com.vpn.super.unlimited.proxy.open.free.streamingmonthly") {
                    setTextData(
                        tvPrice,
                        monthlyPricePremium + "/" + resources.getString(R.string.month),
                        model.priceTextColor,
                        model.priceTextSize,
                        model.priceTextSizeTablet,
                        model.priceTextSizeTv
                    )
                    // On the monthly card tvAveragePrice holds the free trial text rather than an
                    // average; INVISIBLE keeps its space so the cards stay aligned.
                    if (model.isFreeTrial) {
                        tvAveragePrice.visibility = View.VISIBLE
                        setTextData(
                            tvAveragePrice,
                            salePageData!!.freeTrialTheme.text,
                            salePageData!!.freeTrialTheme.text_color,
                            salePageData!!.freeTrialTheme.text_size,
                            salePageData!!.freeTrialTheme.text_size_tablet,
                            salePageData!!.freeTrialTheme.text_size_tv
                        )
                    } else {
                        tvAveragePrice.visibility = View.INVISIBLE
                    }
                    if (model.isAutoRenew) {
                        tvAutoRenew.visibility = View.VISIBLE
                        setTextData(
                            tvAutoRenew,
                            salePageData!!.autoRenewTheme.text,
                            salePageData!!.autoRenewTheme.text_color,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv
                        )
                    } else {
                        tvAutoRenew.visibility = View.GONE
                    }
                    // The badge never shows here on TV; on TV the focus listener below shows it
                    // instead.
                    if (resources.getBoolean(R.bool.isTv)) {
                        llSaveLayout.visibility = View.GONE
                    } else if (model.isShowTrending) {
                        llSaveLayout.visibility = View.VISIBLE
                    } else {
                        llSaveLayout.visibility = View.GONE
                    }
                    // On TV a default monthly card neither gets the border nor sets
                    // selectedPremiumPlan, while the yearly branch below sets selectedPremiumPlan
                    // on TV as well.
                    if (salePageData!!.defaultSelectedPremiumPlan == model.tag
                        && !resources.getBoolean(R.bool.isTv)
                    ) {
                        llBorder.setBackgroundResource(R.drawable.border_layout)
                        selectedPremiumPlan = model.tag
                    }
                    tvTotalPrice.visibility = View.GONE
                    if (resources.getBoolean(R.bool.isTv)) {
                        llSaveLayout.visibility = View.GONE
                    }
                }

                if (model.tag == "com.vpn.super.unlimited.proxy.open.free.streamingyearly") {
                    setTextData(
                        tvPrice,
                        yearlyPricePremium + "/" + resources.getString(R.string.year),
                        model.priceTextColor,
                        model.priceTextSize,
                        model.priceTextSizeTablet,
                        model.priceTextSizeTv
                    )
                    try {
                        // Everything except digits and dots is removed, so "$64.99" becomes 64.99;
                        // divided by 12 that is 5.4158, and DecimalFormat("##.##") turns it into
                        // "5.42", shown as the currency code, 5.42 and per_month. The catch covers
                        // strings that do not parse as Float, including DecimalFormat output with
                        // a comma separator in some locales.
                        val avgPrice = Regex("[^\\d.]").replace(yearlyPricePremium, "").toFloat() / 12
                        val monthlyAverage = DecimalFormat("##.##").format(avgPrice).toFloat()
                        if (model.isFreeTrial) {
                            setTextData(
                                tvAveragePrice,
                                priceCurrencyCode + " " + monthlyAverage + "\n" + resources.getString(R.string.per_month),
                                salePageData!!.freeTrialTheme.text_color,
                                salePageData!!.freeTrialTheme.text_size,
                                salePageData!!.freeTrialTheme.text_size_tablet,
                                salePageData!!.freeTrialTheme.text_size_tv
                            )
                        }
                    } catch (e: Exception) {
                        // On a parse failure the average line shows a fixed figure instead of the
                        // computed one.
                        if (model.isFreeTrial) {
                            setTextData(
                                tvAveragePrice,
                                priceCurrencyCode + " 5.2\n" + resources.getString(R.string.per_month),
                                salePageData!!.freeTrialTheme.text_color,
                                salePageData!!.freeTrialTheme.text_size,
                                salePageData!!.freeTrialTheme.text_size_tablet,
                                salePageData!!.freeTrialTheme.text_size_tv
                            )
                        }
                    }
                    if (model.isAutoRenew) {
                        tvAutoRenew.visibility = View.VISIBLE
                        setTextData(
                            tvAutoRenew,
                            salePageData!!.autoRenewTheme.text,
                            salePageData!!.autoRenewTheme.text_color,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv
                        )
                    } else {
                        tvAutoRenew.visibility = View.GONE
                    }
                    try {
                        // The total is the premium monthly price times 12, so "$11.99" gives
                        // 143.88, shown with the currency code as the yearly card's comparison
                        // price.
                        val totalPrice = Regex("[^\\d.]").replace(monthlyPricePremium, "").toFloat() * 12
                        tvTotalPrice.text = priceCurrencyCode + "  " + totalPrice
                        tvTotalPrice.setTextColor(Color.parseColor(model.priceTextColor))
                        setTextData(
                            tvTotalPrice,
                            priceCurrencyCode + " " + totalPrice,
                            model.priceTextColor,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv
                        )
                    } catch (e: Exception) {
                        // When the monthly string does not parse, a fixed total text is shown
                        // instead.
                        e.printStackTrace()
                        setTextData(
                            tvTotalPrice,
                            "$143.88",
                            model.priceTextColor,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv
                        )
                    }
                    if (model.isShowTrending) {
                        if (resources.getBoolean(R.bool.isTv)) {
                            llSaveLayout.visibility = View.GONE
                        } else {
                            llSaveLayout.visibility = View.VISIBLE
                        }
                        // A non-empty trendingTitleTheme.text is shown as it is; only an empty one
                        // makes the badge compute a discount from the two premium prices.
                        if (salePageData!!.trendingTitleTheme.text.isNotEmpty()) {
                            setTextData(
                                tvSaveMoney,
                                salePageData!!.trendingTitleTheme.text,
                                salePageData!!.trendingTitleTheme.text_color,
                                salePageData!!.trendingTitleTheme.text_size,
                                salePageData!!.trendingTitleTheme.text_size_tablet,
                                salePageData!!.trendingTitleTheme.text_size_tv
                            )
                        } else {
                            try {
                                // With "$11.99" and "$64.99": the total is 143.88, 64.99 * 100 /
                                // 143.88 is 45.17, toInt gives 45, so the badge reads "55% off".
                                val totalPrice = Regex("[^\\d.]").replace(monthlyPricePremium, "").toFloat() * 12
                                val discount = 100 - (Regex("[^\\d.]").replace(yearlyPricePremium, "")
                                    .toFloat() * 100 / totalPrice).toInt()
                                setTextData(
                                    tvSaveMoney,
                                    "$discount% off",
                                    salePageData!!.trendingTitleTheme.text_color,
                                    salePageData!!.trendingTitleTheme.text_size,
                                    salePageData!!.trendingTitleTheme.text_size_tablet,
                                    salePageData!!.trendingTitleTheme.text_size_tv
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // When either price string does not parse, the badge shows a fixed
                                // text instead.
                                setTextData(
                                    tvSaveMoney,
                                    "$54% off",
                                    salePageData!!.trendingTitleTheme.text_color,
                                    salePageData!!.trendingTitleTheme.text_size,
                                    salePageData!!.trendingTitleTheme.text_size_tablet,
                                    salePageData!!.trendingTitleTheme.text_size_tv
                                )
                            }
                        }
                        // bg_color goes to parseColor without a fallback, so it has to be a valid
                        // color string.
                        cvSave.setCardBackgroundColor(Color.parseColor(salePageData!!.trendingTitleTheme.bg_color))
                    } else {
                        llSaveLayout.visibility = View.GONE
                    }
                    // For the default yearly plan the border is drawn only off TV, but the
                    // selection is recorded on every device.
                    if (salePageData!!.defaultSelectedPremiumPlan == model.tag) {
                        if (!resources.getBoolean(R.bool.isTv)) {
                            llBorder.setBackgroundResource(R.drawable.border_layout)
                        }
                        selectedPremiumPlan = model.tag
                    }
                }

                // Every card gets its title, whatever its tag.
                setTextData(
                    tvPlanTitle,
                    model.title,
                    model.fontColor,
                    model.fontSize,
                    model.fontSizeTablet,
                    model.fontSizeTv
                )
                // The view tag holds the plan tag, which the click loop compares against
                // defaultSelectedPremiumPlan.
                view.tag = model.tag
                // One tap both selects the plan and starts the purchase, and then every card is
                // restyled. Without product details the tap shows the google_account_not_found
                // toast and changes nothing, not even the selection.
                view.setOnClickListener {
                    if ((application as MainApplication).billingManager.productDetails.isEmpty()) {
                        Toast.makeText(
                            this,
                            getString(R.string.google_account_not_found),
                            Toast.LENGTH_LONG
                        ).show()
                        return@setOnClickListener
                    }
                    isPremiumPlanLoadFirstTime = false
                    selectedPremiumPlan = model.tag
                    purchasePlan(model.tag)
                    // Off TV the tapped card gets border_layout and the others stroke_bg; its
                    // badge shows only when it is also the default premium plan, and every other
                    // badge is hidden. On TV the loop only hides badges and leaves borders to the
                    // focus listener.
                    for (index in 0 until viewGroup.childCount) {
                        if (resources.getBoolean(R.bool.isTv)) {
                            viewGroup.getChildAt(index)
                                .findViewById<LinearLayoutCompat>(R.id.llSaveLayout).visibility = View.GONE
                        } else {
                            if (salePageData!!.defaultSelectedPremiumPlan == view.tag
                                && viewGroup.getChildAt(index) == view
                            ) {
                                viewGroup.getChildAt(index)
                                    .findViewById<LinearLayoutCompat>(R.id.llSaveLayout).visibility = View.VISIBLE
                            } else {
                                viewGroup.getChildAt(index)
                                    .findViewById<LinearLayoutCompat>(R.id.llSaveLayout).visibility = View.GONE
                            }
                            if (view == viewGroup.getChildAt(index)) {
                                view.findViewById<LinearLayoutCompat>(R.id.llBorder)
                                    .setBackgroundResource(R.drawable.border_layout)
                            } else {
                                viewGroup.getChildAt(index)
                                    .findViewById<LinearLayoutCompat>(R.id.llBorder)
                                    .setBackgroundResource(R.drawable.stroke_bg)
                            }
                        }
                    }
                }
                // On TV, navigation moves focus: the focused card gets the border and, when
                // isShowTrending, the badge; losing focus puts both back.
                if (resources.getBoolean(R.bool.isTv)) {
                    view.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            if (model.isShowTrending) {
                                llSaveLayout.visibility = View.VISIBLE
                            } else {
                                llSaveLayout.visibility = View.GONE
                            }
                            llBorder.setBackgroundResource(R.drawable.border_layout)
                        } else {
                            llBorder.setBackgroundResource(R.drawable.stroke_bg)
                            llSaveLayout.visibility = View.GONE
                        }
                    }
                }
                // Inserting at index i keeps the cards in premiumPlans order.
                viewGroup.addView(view, i)
            }
        }
    }


    /**
     * Builds the basic cards in the same container the premium cards use, colored with
     * bgBasicColor. The weekly, monthly and yearly tags each have their own branch; the yearly
     * card derives a per-month average, a monthly-times-12 total and a discount from the
     * whole-unit price fields.
     */
    private fun displayBasicPlan() {
        binding.llArc.setBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgBasicColor))
        val layoutInflater: LayoutInflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding.cvContinue.setCardBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgBasicColor))
        binding.llArc.setBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgBasicColor))
        changeStatusBarDynamicColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgBasicColor))

        try {
            Glide.with(this)
                .load(R.drawable.premium_icon)
                .into(binding.ivGif)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // While basic cards are on screen the toggle offers premium, so it gets
        // togglePremiumPlanText in the basic-mode toggle color.
        binding.apply {
            setTextData(
                tvChangePlan,
                salePageData!!.toggleButtonTheme.togglePremiumPlanText,
                salePageData!!.toggleButtonTheme.text_color_basic_plan,
                salePageData!!.toggleButtonTheme.text_size,
                salePageData!!.toggleButtonTheme.text_size_tablet,
                salePageData!!.toggleButtonTheme.text_size_tv,
            )
        }
        val linearLayoutCompat: ViewGroup = findViewById(R.id.llBasicPlanPlan)
        linearLayoutCompat.removeAllViews()
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val height = metrics.heightPixels
        val width = metrics.widthPixels
        var leftMargin = 0
        if (salePageData!!.basicPlans.isNotEmpty()) {
            for (i in salePageData!!.basicPlans.indices) {
                val basicPlan: BasicPlan = salePageData!!.basicPlans[i]
                val v = layoutInflater.inflate(R.layout.item_basic_plan, null) as ViewGroup
                // On TV half the width is shared, with a 2% margin for exactly 3 plans and 4.5%
                // otherwise. For 1920 px and 3 plans: (960*0.02).toInt() = 19, card width (960 -
                // 38) / 3 = 307 px. The anko margin setter puts 5 px on all four sides.
                if (resources.getBoolean(R.bool.isTv)) {
                    leftMargin = width / 2
                    leftMargin = if (salePageData!!.basicPlans.size == 3) {
                        (leftMargin * 0.02).toInt()
                    } else {
                        (leftMargin * 0.045).toInt()
                    }
                    val params: ViewGroup.MarginLayoutParams =
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    params.width = (width / 2 - leftMargin * 2) / salePageData!!.basicPlans.size
                    params.margin = 5
                    v.layoutParams = params
                    v.setPadding(leftMargin, 0, leftMargin, 0)
                    linearLayoutCompat.setPadding(leftMargin, 0, leftMargin, 0)
                    v.invalidate()
                } else {
                    // Off TV, 1080 px with 3 plans gives (1080*0.02).toInt() = 21 and cards (1080
                    // - 42) / 3 = 346 px; other counts use 4.5%, a 48 px margin.
                    var leftMargin1 = (width * 0.045).toInt()
                    if (salePageData!!.basicPlans.size == 3) {
                        leftMargin1 = (width * 0.02).toInt()
                    }
                    val params: ViewGroup.MarginLayoutParams =
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    params.width =
                        (width - leftMargin1 * 2) / salePageData!!.basicPlans.size.toInt()
                    v.layoutParams = params
                    v.setPadding(leftMargin1, 0, leftMargin1, 0)
                    linearLayoutCompat.setPadding(leftMargin1, 0, leftMargin1, 0)
                    v.invalidate()
                }
                val tvPlanTitle: AppCompatTextView = v.findViewById(R.id.tvPlanTitle)
                val frame: FrameLayout = v.findViewById(R.id.frame)
                val llMainLayout: LinearLayoutCompat = v.findViewById(R.id.llMainLayout)
                val llBorder: LinearLayoutCompat = v.findViewById(R.id.llBorder)
                val llSaveLayout: LinearLayoutCompat = v.findViewById(R.id.llSaveLayout)
                val cvSave: CardView = v.findViewById(R.id.cvSave)
                val tvSaveMoney: AppCompatTextView = v.findViewById(R.id.tvSaveMoney)
                val tvPrice: AppCompatTextView = v.findViewById(R.id.tvPrice)
                val tvAveragePrice: AppCompatTextView = v.findViewById(R.id.tvAveragePrice)
                val tvTotalPrice: AppCompatTextView = v.findViewById(R.id.tvTotalPrice)
                val tvAutoRenew: AppCompatTextView = v.findViewById(R.id.tvAutoRenew)

                // 1 week plan

                if (basicPlan.tag.equals("com.vpn.super.unlimited.proxy.open.free.weekly")) {

                    // The config price is used only while weeklyPrice is zero, and nothing else
                    // sets it, so the value from the first build stays. A price of 3 with code
                    // "USD" shows "USD 3/week".
                    if (weeklyPrice == 0L) {
                        weeklyPrice = basicPlan.price.toLong()
                    }
                    setTextData(
                        tvPrice,
                        "$priceCurrencyCode $weeklyPrice/week",
                        basicPlan.priceTextColor,
                        basicPlan.priceTextSize,
                        basicPlan.priceTextSizeTablet,
                        basicPlan.priceTextSizeTv,
                    )
                    if (basicPlan.isShowTrending) {
                        llSaveLayout.visibility = View.VISIBLE
                    } else {
                        llSaveLayout.visibility = View.GONE
                    }
                    // The weekly default border is applied only until the first basic card tap
                    // clears isBasicPlanLoadFirstTime.
                    if (isBasicPlanLoadFirstTime) {
                        if (salePageData!!.defaultSelectedPlan == basicPlan.tag) {
                            llBorder.setBackgroundResource(R.drawable.border_layout_basic)
                            selectedBasicPlan = basicPlan.tag
                        }
                    }
                    if (basicPlan.isAutoRenew) {
                        tvAutoRenew.visibility = View.VISIBLE
                        setTextData(
                            tvAutoRenew,
                            salePageData!!.autoRenewTheme.text,
                            salePageData!!.autoRenewTheme.text_color,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv,
                        )
                    } else {
                        tvAutoRenew.visibility = View.GONE
                    }
                    tvTotalPrice.visibility = View.GONE
                }

                //1 month plan

                if (basicPlan.tag.equals("com.vpn.super.unlimited.proxy.open.free.monthly")) {
                    // The config price fills monthlyPriceMicro only when billing left it at zero;
                    // the card text still uses the formatted monthlyPrice.
                    if (monthlyPriceMicro == 0L) {
                        monthlyPriceMicro = basicPlan.price.toLong()
                    }
                    setTextData(
                        tvPrice,
                        monthlyPrice + "/" + resources.getString(R.string.month),
                        basicPlan.priceTextColor,
                        basicPlan.priceTextSize,
                        basicPlan.priceTextSizeTablet,
                        basicPlan.priceTextSizeTv,
                    )
                    if (basicPlan.isShowTrending) {
                        llSaveLayout.visibility = View.VISIBLE
                    } else {
                        llSaveLayout.visibility = View.GONE
                    }
                    if (salePageData!!.defaultSelectedPlan == basicPlan.tag) {
                        llBorder.setBackgroundResource(R.drawable.border_layout_basic)
                        selectedBasicPlan = basicPlan.tag
                    }

                    // On the monthly card tvAveragePrice shows the free trial text, and INVISIBLE
                    // keeps the layout aligned when there is no trial.
                    if (basicPlan.isFreeTrial) {
                        tvAveragePrice.visibility = View.VISIBLE
                        setTextData(
                            tvAveragePrice,
                            salePageData!!.freeTrialTheme.text,
                            salePageData!!.freeTrialTheme.text_color,
                            salePageData!!.freeTrialTheme.text_size,
                            salePageData!!.freeTrialTheme.text_size_tablet,
                            salePageData!!.freeTrialTheme.text_size_tv,
                        )
                    } else {
                        tvAveragePrice.visibility = View.INVISIBLE

                    }
                    // INVISIBLE here keeps the total's space, while the weekly card uses GONE.
                    tvTotalPrice.visibility = View.INVISIBLE
                    if (basicPlan.isAutoRenew) {
                        tvAutoRenew.visibility = View.VISIBLE
                        setTextData(
                            tvAutoRenew,
                            salePageData!!.autoRenewTheme.text,
                            salePageData!!.autoRenewTheme.text_color,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv,
                        )
                    } else {
                        tvAutoRenew.visibility = View.GONE
                    }
                }
                //1 Yearly plan
                if (basicPlan.tag.equals("com.vpn.super.unlimited.proxy.open.free.yearly")) {
                    // Without billing values the yearly card uses its own config price, and the
                    // monthly fallback is read from basicPlans at index 1, so the list needs at
                    // least two entries in that case.
                    if (yearlyPriceMicro == 0L) {
                        yearlyPriceMicro = basicPlan.price.toLong()
                    }
                    if (monthlyPriceMicro == 0L) {
                        monthlyPriceMicro = salePageData!!.basicPlans.get(1).price.toLong()
                    }
                    setTextData(
                        tvPrice,
                        yearlyPrice + "/" + resources.getString(R.string.year),
                        basicPlan.priceTextColor,
                        basicPlan.priceTextSize,
                        basicPlan.priceTextSizeTablet,
                        basicPlan.priceTextSizeTv,
                    )

                    // With yearlyPriceMicro 59: 59 / 12f is 4.9166, formatted "4.92" and shown as
                    // "USD 4.92" over per_month. In locales where DecimalFormat writes a comma,
                    // toFloat throws and the catch runs.
                    try {
                        val decimalFormat: DecimalFormat = DecimalFormat("##.##")
                        val average: Float = yearlyPriceMicro / 12f
                        val averageStr: String = decimalFormat.format(average)
                        val avgPrice: Float = averageStr.toFloat()
                        val priceText: String = (priceCurrencyCode + " " + avgPrice) + "\n" +
                                resources.getString(R.string.per_month)

                        if (basicPlan.isFreeTrial) {
                            setTextData(
                                tvAveragePrice,
                                priceText,
                                salePageData!!.freeTrialTheme.text_color,
                                salePageData!!.freeTrialTheme.text_size,
                                salePageData!!.freeTrialTheme.text_size_tablet,
                                salePageData!!.freeTrialTheme.text_size_tv,
                            )
                        }
                    } catch (e: Exception) {
                        // On a failure the average line shows a fixed figure instead of the
                        // computed one.
                        if (basicPlan.isFreeTrial) {
                            val priceText: String = (priceCurrencyCode + " " + 5.2) + "\n" +
                                    resources.getString(R.string.per_month)
                            setTextData(
                                tvAveragePrice,
                                priceText,
                                salePageData!!.freeTrialTheme.text_color,
                                salePageData!!.freeTrialTheme.text_size,
                                salePageData!!.freeTrialTheme.text_size_tablet,
                                salePageData!!.freeTrialTheme.text_size_tv,
                            )
                        }
                    }

                    // Total Price

                    val price: Float = monthlyPriceMicro.toFloat() * 12
                    tvTotalPrice.text = (priceCurrencyCode + price)
                    tvTotalPrice.setTextColor(Color.parseColor(basicPlan.priceTextColor))
                    setTextData(
                        tvTotalPrice,
                        priceCurrencyCode + " " + price,
                        basicPlan.priceTextColor,
                        salePageData!!.autoRenewTheme.text_size,
                        salePageData!!.autoRenewTheme.text_size_tablet,
                        salePageData!!.autoRenewTheme.text_size_tv,
                    )

                    if (basicPlan.isShowTrending) {
                        llSaveLayout.visibility = View.VISIBLE
                        if (!salePageData!!.trendingTitleTheme.text_for_basic.isEmpty()) {
                            setTextData(
                                tvSaveMoney,
                                salePageData!!.trendingTitleTheme.text_for_basic,
                                salePageData!!.trendingTitleTheme.text_color,
                                salePageData!!.trendingTitleTheme.text_size,
                                salePageData!!.trendingTitleTheme.text_size_tablet,
                                salePageData!!.trendingTitleTheme.text_size_tv,
                            )
                        } else {
                            // With yearly 59 and total 108.0: 5900 / 108 is 54.6, toInt gives 54,
                            // so the badge reads "46% off".
                            val oneTimePercentage: Int =
                                (yearlyPriceMicro * 100 / price).toInt()
                            val discount = 100 - oneTimePercentage
                            setTextData(
                                tvSaveMoney,
                                discount.toString() + "% off",
                                salePageData!!.trendingTitleTheme.text_color,
                                salePageData!!.trendingTitleTheme.text_size,
                                salePageData!!.trendingTitleTheme.text_size_tablet,
                                salePageData!!.trendingTitleTheme.text_size_tv,
                            )
                        }
                        cvSave.setCardBackgroundColor(Color.parseColor(salePageData!!.trendingTitleTheme.bg_color))
                    } else {
                        llSaveLayout.visibility = View.GONE
                    }
                    // Unlike the weekly card, this check does not depend on
                    // isBasicPlanLoadFirstTime, so later rebuilds still mark the default yearly
                    // card.
                    if (salePageData!!.defaultSelectedPlan == basicPlan.tag) {
                        llBorder.setBackgroundResource(R.drawable.border_layout_basic)
                        selectedBasicPlan = basicPlan.tag
                    }
                    if (basicPlan.isAutoRenew) {
                        tvAutoRenew.visibility = View.VISIBLE
                        setTextData(
                            tvAutoRenew,
                            salePageData!!.autoRenewTheme.text,
                            salePageData!!.autoRenewTheme.text_color,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv,
                        )
                    } else {
                        tvAutoRenew.visibility = View.GONE
                    }
                }
                setTextData(
                    tvPlanTitle,
                    basicPlan.title,
                    basicPlan.fontColor,
                    basicPlan.fontSize,
                    basicPlan.fontSizeTablet,
                    basicPlan.fontSizeTv,
                )
                v.tag = basicPlan.tag
                // One tap selects and purchases, as on the premium cards, but with
                // border_layout_basic and no TV branch, so on TV the borders also change on tap.
                // Without product details only the toast appears.
                v.setOnClickListener {
                    if ((application as MainApplication).billingManager.getProductDetails().isEmpty()) {
                        Toast.makeText(
                            this,
                            getString(R.string.google_account_not_found),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        isBasicPlanLoadFirstTime = false
                        selectedBasicPlan = basicPlan.tag
                        purchasePlan(basicPlan.tag)
                        // The tapped card gets the border and the others stroke_bg; the badge
                        // stays only on the tapped card and only when it is the default basic
                        // plan.
                        for (j in 0 until linearLayoutCompat.childCount) {
                            if (salePageData!!.defaultSelectedPlan == v.tag && linearLayoutCompat.getChildAt(
                                    j
                                ) === v
                            ) {
                                linearLayoutCompat.getChildAt(j)
                                    .findViewById<LinearLayoutCompat>(R.id.llSaveLayout).visibility =
                                    View.VISIBLE
                            } else {
                                linearLayoutCompat.getChildAt(j)
                                    .findViewById<LinearLayoutCompat>(R.id.llSaveLayout).visibility =
                                    View.GONE
                            }
                            if (v === linearLayoutCompat.getChildAt(j)) {
                                v.findViewById<LinearLayoutCompat>(R.id.llBorder)
                                    .setBackgroundResource(R.drawable.border_layout_basic)
                            } else {
                                linearLayoutCompat.getChildAt(j)
                                    .findViewById<LinearLayoutCompat>(R.id.llBorder)
                                    .setBackgroundResource(R.drawable.stroke_bg)
                            }
                        }
                    }
                }
                // Inserting at index i keeps the cards in basicPlans order.
                linearLayoutCompat.addView(v, i)
            }
        }
    }

    /**
     * Rebuilds the feature rows in llCheckList for the current mode. An empty checkList leaves the
     * two headings and any earlier rows untouched.
     */
    private fun updateCheckList() {
        if (salePageData!!.check_list_data.checkList.isNotEmpty()) {
            setTextData(
                binding.tvSubHeader,
                salePageData!!.check_list_data.tittle,
                salePageData!!.check_list_data.text_color,
                salePageData!!.check_list_data.text_size,
                salePageData!!.check_list_data.text_size_tablet,salePageData!!.check_list_data.text_size_tv
            )

            setTextData(
                binding.tvPremiumMakeEasy,
                resources.getString(R.string.premium_makes_it_easy),
                salePageData!!.check_list_data.text_color,
                salePageData!!.check_list_data.text_size,
                salePageData!!.check_list_data.text_size_tablet,salePageData!!.check_list_data.text_size_tv
            )

            val inflater: LayoutInflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout: ViewGroup = findViewById(R.id.llCheckList)
            layout.removeAllViews()

            val listDescription = salePageData!!.check_list_data.checkList

            for (i in listDescription.indices) {
                val infoData = listDescription[i]

                // ViewGroup.LayoutParams(-1, -2) means MATCH_PARENT wide and WRAP_CONTENT high;
                // they are set because inflating with a null parent gives the row no params.
                val rowView: ViewGroup = inflater.inflate(R.layout.item_check_list, null)
                    .also { it.layoutParams = ViewGroup.LayoutParams(-1, -2) } as ViewGroup

                val tvText: AppCompatTextView = rowView.findViewById(R.id.tvText)
                if (!isStreamingPlan) {
                    // Items not included in the basic plan are shown struck through
                    if (!infoData.isSelected) {
                        // Html.fromHtml turns the strike and font tags into spans around the
                        // title. Text size here only distinguishes tablet from phone and has no TV
                        // size, unlike setTextData.
                        tvText.text = Html.fromHtml(
                            "<strike><font color='#985645'>" + infoData.title + "</font></strike>",
                            Html.FROM_HTML_MODE_LEGACY
                        )

                        // The close icon goes to the left of the text, the first slot of
                        // setCompoundDrawablesWithIntrinsicBounds.
                        val img = resources.getDrawable(R.drawable.ic_close)
                        tvText.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)

                        tvText.setTextColor(Color.parseColor(infoData.text_color))
                        if (isTablet(this))
                            tvText.textSize = infoData.text_size_tablet.toFloat()
                        else
                            tvText.textSize = infoData.text_size.toFloat()
                    }else{
                        // Included items in basic mode get no drawable from code and keep whatever
                        // the freshly inflated item_check_list row defines.
                        setTextData(
                            tvText,
                            infoData.title,
                            infoData.text_color,
                            infoData.text_size,
                            infoData.text_size_tablet,infoData.text_size_tv
                        )
                    }
                } else {
                    // In premium mode every item gets the green check, whatever its isSelected
                    // value.
                    val img = resources.getDrawable(R.drawable.ic_check_green)
                    tvText.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)

                    setTextData(
                        tvText,
                        infoData.title,
                        infoData.text_color,
                        infoData.text_size,
                        infoData.text_size_tablet,infoData.text_size_tv
                    )

                }
                // The tag records the row's position in checkList.
                rowView.tag = i
                layout.addView(rowView, i)
            }
        }

    }

    /**
     * Registers this activity as the click listener of the seven fixed buttons handled by onClick;
     * it runs before the offline check in onCreate, so the buttons respond in both paths.
     */
    private fun initData() {
        binding.tvChangePlan.setOnClickListener(this)
        binding.cvContinue.setOnClickListener(this)
        binding.tvPurchaseTv.setOnClickListener(this)
        binding.tvSkip.setOnClickListener(this)
        binding.tvRestore.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvTerms.setOnClickListener(this)


        try {
            Glide.with(this)
                .load(R.drawable.premium_icon)
                .into(binding.ivGif)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvChangePlan -> {
                // Subscribers and premium users cannot switch plans; the empty branch ignores
                // their tap.
                if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED") || MainApplication.sharedPref.getBooleanDetail(
                        "is_premium_user"
                    )
                ) {

                } else {
                    // The push_down animation plays on the card container, and showHidePlan swaps
                    // the mode 200 ms after it starts.
                    val pushDownAnimation = AnimationUtils.loadAnimation(
                        applicationContext, R.anim.push_down
                    )
                    binding.llBasicPlanPlan.startAnimation(pushDownAnimation)
                    Handler(Looper.getMainLooper()).postDelayed({
                        showHidePlan()
                    }, 200)
                }
            }

            // The gates run in order: network, then product details, then purchasePlan, which adds
            // its own double-click and internet checks. It buys the selected plan of whichever
            // mode is showing.
            R.id.cvContinue -> {
                if (!NetworkProvider.isNetworkEnabled(this)) {
                    showMsgNoInternet(this)
                    return
                }
                if ((application as MainApplication).billingManager.productDetails.isEmpty()) {
                    Toast.makeText(
                        this,
                        getString(R.string.google_account_not_found),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                if(isStreamingPlan)
                    purchasePlan(selectedPremiumPlan)
                else
                    purchasePlan(selectedBasicPlan)

            }

            // TV purchase button, with the same gates and the same choice of plan as Continue.
            R.id.tvPurchaseTv -> {
                if (!NetworkProvider.isNetworkEnabled(this)) {
                    showMsgNoInternet(this)
                    return
                }
                if ((application as MainApplication).billingManager.productDetails.isEmpty()) {
                    Toast.makeText(
                        this,
                        getString(R.string.google_account_not_found),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                if(isStreamingPlan)
                    purchasePlan(selectedPremiumPlan)
                else
                    purchasePlan(selectedBasicPlan)
            }
            // From the intro flow Skip marks the sales screen as done and opens
            // WhatsNewScreenActivity with is_subscribed false. From home it only closes. From a
            // list it stores 0 for premium_country_selected_pos before closing. Any other entry
            // opens MainActivityNew.
            R.id.tvSkip -> {
                if(isFromIntro){
                    MainApplication.sharedPref.setBooleanDetail("PREFS_IS_SALES_SCREEN_DONE", true)
                    startActivity(Intent(this, WhatsNewScreenActivity::class.java).putExtra("is_subscribed", false))
                    finish()
                }else if (isFromHome) {
                    finish()
                } else if(isFromList) {
                    MainApplication.sharedPref.setIntDetail(
                        "premium_country_selected_pos",
                        0
                    )
                    finish()
                }else{
                    startActivity(Intent(this, MainActivityNew::class.java))
                    finish()
                }
            }

            // One branch serves both links; the boolean extra tells PrivacyPolicyActivity which
            // page was tapped.
            R.id.tvPrivacy,R.id.tvTerms -> {
                if (!NetworkProvider.isNetworkEnabled(this)) {
                    showMsgNoInternet(this)
                    return
                }

                val intent = Intent(this, PrivacyPolicyActivity::class.java)
                if(v?.id == R.id.tvTerms){
                    intent.putExtra("TERMS_SELECTED",true)
                }else{
                    intent.putExtra("PRIVACY_SELECTED",true)
                }
                startActivity(intent)
            }
            // Restore checks the network and then shows the no_subscription_available toast; no
            // billing query happens in this branch.
            R.id.tvRestore -> {
                if (!NetworkProvider.isNetworkEnabled(this)) {
                    showMsgNoInternet(this)
                    return
                }

                Toast.makeText(this, getString(R.string.no_subscription_available), Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Flips the mode and rebuilds the page. The flag flips before updateCheckList because that
     * method reads it, and only tvPlanTitle's text changes, so its color and size stay from the
     * theme applied in setFirebaseData.
     */
    private fun showHidePlan() {

        if (isStreamingPlan) {
            isStreamingPlan = false
            binding.tvChangePlan.text =
                salePageData!!.toggleButtonTheme.togglePremiumPlanText

            binding.tvPlanTitle.text =
                salePageData!!.basicPlanTitleTheme.text

            updateCheckList()
            displayBasicPlan()
        } else {
            isStreamingPlan = true
            binding.tvChangePlan.text =
                salePageData!!.toggleButtonTheme.toggleBasicPlanText

            binding.tvPlanTitle.text =
                salePageData!!.premiumPlanTitleTheme.text

            updateCheckList()
            displayPremiumPlan()
        }
    }
    /**
     * Runs only when preventDoubleClick passes and isInternetAvailable is true. The apply block
     * shows the toast on false and still hands the boolean to the if. This activity is passed
     * twice to callPurchase, as the launching activity and as the ProductInApp listener whose
     * isPurchased and other callbacks report the outcome.
     */
    private fun purchasePlan(selectedPlan: String) {
        if (preventDoubleClick().not()) return
        if (isInternetAvailable(this).apply {
                if (!this) Toast.makeText(
                    this@NewSalePageActivity,
                    getString(R.string.check_internet), Toast.LENGTH_LONG
                ).show()
            }) {
            (application as MainApplication).billingManager.callPurchase(
                this@NewSalePageActivity,
                selectedPlan,
                this,
                false,
            )
        }
    }

    /**
     * The billing callbacks with empty bodies leave the screen as it is, with no message to the
     * user.
     */
    override fun serviceDisconnected() {
    }

    override fun productList(purchase: List<Purchase>) {
    }

    override fun serviceTimeOut() {
    }

    /**
     * Basic ids mark the app as subscribed and go straight to MainActivityNew; premium ids also
     * set the premium flags and register the purchase with the server before navigating. An
     * unknown sku does nothing.
     */
    override fun isPurchased(sku: String) {
        when (sku) {
            "com.vpn.super.unlimited.proxy.open.free.monthly" -> {
                MainApplication.sharedPref.setBooleanDetail("PREFS_APP_SUBSCRIBED", true)
                MainApplication.sharedPref.setBooleanDetail("is_buy_plan", true)
                // From the basic list, the basicServerData received in onCreate goes along with
                // two direct-connect extras.
                if (isFromBasicList) {
                    val intent = Intent(this, MainActivityNew::class.java)
                    intent.putExtra("is_direct_connect", true)
                    intent.putExtra("is_basic_server_direct_connect", true)
                    intent.putExtra("basic_server_data", basicServerData)
                    // CLEAR_TASK together with NEW_TASK clears the task of this activity and
                    // everything beneath it before MainActivityNew starts.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } else {
                    val intent = Intent(this, MainActivityNew::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }

            "com.vpn.super.unlimited.proxy.open.free.streamingmonthly" -> {
                MainApplication.sharedPref.setBooleanDetail("is_premium_user", true)
                MainApplication.sharedPref.setBooleanDetail("PREFS_APP_SUBSCRIBED", true)
                MainApplication.sharedPref.setBooleanDetail("is_buy_plan", true)
                MainApplication.sharedPref.setBooleanDetail(
                    "PREFS_IS_ENABLE_PREMIUM_SERVER",
                    true
                )
                // Navigation for premium purchases happens only after
                // storeSubscriptionDetailsApiCall finishes its server call.
                storeSubscriptionDetailsApiCall("com.vpn.super.unlimited.proxy.open.free.streamingmonthly")
            }

            "com.vpn.super.unlimited.proxy.open.free.weekly" -> {
                MainApplication.sharedPref.setBooleanDetail("PREFS_APP_SUBSCRIBED", true)
                MainApplication.sharedPref.setBooleanDetail("is_buy_plan", true)
                if (isFromBasicList) {
                    val intent = Intent(this, MainActivityNew::class.java)
                    intent.putExtra("is_direct_connect", true)
                    intent.putExtra("is_basic_server_direct_connect", true)
                    intent.putExtra("basic_server_data", basicServerData)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } else {
                    val intent = Intent(this, MainActivityNew::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }


            }

            "com.vpn.super.unlimited.proxy.open.free.streamingyearly" ->{
                MainApplication.sharedPref.setBooleanDetail("is_premium_user", true)
                MainApplication.sharedPref.setBooleanDetail("PREFS_APP_SUBSCRIBED", true)
                MainApplication.sharedPref.setBooleanDetail("is_buy_plan", true)
                MainApplication.sharedPref.setBooleanDetail(
                    "PREFS_IS_ENABLE_PREMIUM_SERVER",
                    true
                )
                storeSubscriptionDetailsApiCall("com.vpn.super.unlimited.proxy.open.free.streamingyearly")
            }

            "com.vpn.super.unlimited.proxy.open.free.yearly" -> {
                MainApplication.sharedPref.setBooleanDetail("PREFS_APP_SUBSCRIBED", true)
                MainApplication.sharedPref.setBooleanDetail("is_buy_plan", true)
                if (isFromBasicList) {
                    val intent = Intent(this, MainActivityNew::class.java)
                    intent.putExtra("is_direct_connect", true)
                    intent.putExtra("is_basic_server_direct_connect", true)
                    intent.putExtra("basic_server_data", basicServerData)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } else {
                    val intent = Intent(this, MainActivityNew::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Cancels, purchase errors, unsupported features and network errors leave the screen unchanged
     * with no message.
     */
    override fun cancelByUser() {
    }

    override fun onPurchaseError() {
    }

    override fun featureNotSupported() {
    }

    override fun onNetworkError() {
    }

    /**
     * Back stores -1 for premium_country_selected_pos, while Skip from a list stores 0.
     */
    override fun onBackPressed() {
        MainApplication.sharedPref.setIntDetail("premium_country_selected_pos", -1)
        super.onBackPressed()
        finish()
    }


    /**
     * Sends the premium purchase to the server: it finds the purchase token and order id, retries
     * every second until the purchase list has one, obtains an auth token through guest login when
     * needed, then posts the details and navigates on every final status.
     */
    private fun storeSubscriptionDetailsApiCall(skuId: String) {
        var purchaseToken = ""
        var orderId = ""
        val list = (application as MainApplication).billingManager.purchaseList
        // Only each purchase's first product id is checked, and the loop never breaks, so with
        // several premium purchases the last one in the list supplies the token and order id.
        for (i in list) {
            if (i.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingyearly" || i.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingmonthly") {
                purchaseToken = i.purchaseToken
                orderId = i.orderId ?: ""
                // The order id is also stored under wholesaler_login_id.
                MainApplication.sharedPref.setStringDetail("wholesaler_login_id", i.orderId)
            }
        }
        // is_premium_user_created is reset to false on every attempt, retries included.
        MainApplication.sharedPref.setBooleanDetail("is_premium_user_created", false)
        // Each retry posts a new runnable on the main looper, and no attempt counter limits them.
        if (purchaseToken.isNullOrEmpty()) {
            // The purchase is not in the list yet: look again in a second.
            Handler(Looper.getMainLooper()).postDelayed({ storeSubscriptionDetailsApiCall(skuId) }, 1000)
        } else if (MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN").length < 12) {
            // A stored token shorter than 12 characters, including an empty one, sends the flow to
            // guestLoginApiCall, whose success path stores a token through setData and calls this
            // method again.
            guestLoginApiCall(skuId)
        } else if (orderId.isNotEmpty()) {
            // Reached only with a purchase token, an auth token of at least 12 characters and a
            // non-empty order id; when the order id is empty none of the branches runs and the
            // flow stops.
            viewModel.storeSubscriptionDetails(
                MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN"),
                orderId,
                purchaseToken,
                skuId
            )
                .observe(this) { resource ->
                    when (resource.status) {
                        Status.LOADING -> {
                            // Show loading UI
                            showCustomProgressDialog(this)
                        }

                        Status.SUCCESS -> {
                            // Hide loading UI and update UI with data
                            hideCustomProgressDialog()
                            // Handle successful response
                            val decryptResponse = getDecryptResponse(resource)
                            val response = gson.fromJson<EmptyDataResponse>(
                                decryptResponse,
                                EmptyDataResponse::class.java
                            )
                            // This flag records a completed store call and is set only on SUCCESS.
                            MainApplication.sharedPref.setBooleanDetail(
                                "prefs_is_store_subscription_api_call",
                                true
                            )
                            navigateToNextScreen()
                        }

                        Status.ERROR -> {
                            // Hide loading UI
                            hideCustomProgressDialog()
                            // ERROR still navigates, so the user moves on even when the server did
                            // not store the subscription.
                            navigateToNextScreen()
                        }

                        // UNAUTHORIZED requires resource.message to be non-null because of the !!;
                        // the user data is cleared and navigation still happens.
                        Status.UNAUTHORIZED -> {
                            // Hide loading UI and show error message
                            hideCustomProgressDialog()
                            // Handle unauthorized error response
                            showToastMessage(this, resource.message!!)
                            clearUserData()
                            navigateToNextScreen()
                        }
                    }
                }
        }
    }

    /**
     * Chooses the screen after a premium purchase: the intro flow goes to WhatsNewScreenActivity,
     * a logged-in user to verification or the main screen, and anyone else to LoginActivity with
     * the list extras. The "SUCCESS" toast shows first in every case.
     */
    private fun navigateToNextScreen() {
        Toast.makeText(this, "SUCCESS", Toast.LENGTH_SHORT).show()
        if (isFromIntro) {
            MainApplication.sharedPref.setBooleanDetail("PREFS_IS_SALES_SCREEN_DONE", true)
            startActivity(Intent(this, WhatsNewScreenActivity::class.java).putExtra("is_subscribed", true))
            finish()
        } else {
            // PREFS_IS_APP_LOGIN and PREFS_IS_VERIFY_USER may just have been set true by setData
            // during the guest login.
            if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN")) {
                if (!MainApplication.sharedPref.getBooleanDetail("PREFS_IS_VERIFY_USER")) {
                    val intent = Intent(this, VerificationActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this, MainActivityNew::class.java)
                    // From a list, premiumServerData goes along with two direct-connect extras
                    // under different key names.
                    if (isFromList) {
                        intent.putExtra("is_from_list", true)
                        intent.putExtra("is_from_premium_list", true)
                        intent.putExtra("premium_server_data", premiumServerData)
                        intent.putExtra("is_direct_connect", true)
                        intent.putExtra("isDirectConnect", true)
                    }
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    finish()
                }
            } else if (isFromHome) {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("is_from_list", false)
                intent.putExtra("is_from_premium_list", false)
                intent.putExtra("premium_server_data", "")
                startActivity(intent)
                finish()
            } else if (isFromList) {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("is_from_list", true)
                intent.putExtra("is_from_premium_list", true)
                intent.putExtra("premium_server_data", premiumServerData)
                startActivity(intent)
                finish()
            } else {
                // The last fallback clears the task instead of calling finish(), which also
                // removes this activity.
                val intent = Intent(this, LoginActivity::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Asks for a guest session for this device, sending the device id, the app's version name, the
     * device name, the stored FCM token and the literal "A". On success with response.success the
     * data goes to setData, which resumes the subscription call. ERROR and UNAUTHORIZED only show
     * the message, so the purchase is not sent and the screen stays open; LOADING falls into else
     * and shows nothing.
     */
    private fun guestLoginApiCall(skuId: String) {

        MainApplication.sharedPref.getStringDetail("PREFS_ENCRYPTION_KEY")
        viewModel.guestLogin(
            getDeviceID(),
            packageManager.getPackageInfo(packageName, 0).versionName,
            getDeviceName(),
            MainApplication.sharedPref.getStringDetail("PREFS_FCM_TOKEN", ""),
            "A"
        ).observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // Handle successful response
                    val decryptResponse = getDecryptResponse(resource)
                    val response = gson.fromJson<GuestLoginResponse>(
                        decryptResponse,
                        GuestLoginResponse::class.java
                    )
                    // When response.success is false nothing happens and the flow stops.
                    if (response.success) {
                        setData(response.data, skuId)
                    }
                }

                Status.ERROR -> {
                    // Handle error response
                    showToastMessage(this, resource.message!!)
                }

                Status.UNAUTHORIZED -> {
                    // Handle unauthorized error response
                    showToastMessage(this, resource.message!!)
                    clearUserData()
                }

                else -> {}
            }

        }
    }

    /**
     * Saves the guest login result and resumes storeSubscriptionDetailsApiCall. The token is
     * stored with the seven-character "Bearer " prefix, so a token of five or more characters
     * makes the stored value pass that method's 12-character check.
     */
    private fun setData(data: LoginData, skuId: String) {
        if (data.token != null) {
            MainApplication.sharedPref.setStringDetail(
                "PREFS_AUTH_TOKEN",
                "Bearer ${data.token}"
            )
        }
        MainApplication.sharedPref.setStringDetail(
            "PREFS_USER_DATA",
            gson.toJson(data)
        )
        // These flags are only ever set to true here, never cleared, so true values from earlier
        // sessions stay.
        if (data.user.is_profile_completed) {
            MainApplication.sharedPref.setBooleanDetail("PREFS_IS_APP_LOGIN", true)
        }

        if (data.user.email_verification_status) {
            MainApplication.sharedPref.setBooleanDetail("PREFS_IS_VERIFY_USER", true)
        }
        // Calling back into the store method continues the purchase flow with the newly stored
        // token.
        storeSubscriptionDetailsApiCall(skuId)
    }
}
