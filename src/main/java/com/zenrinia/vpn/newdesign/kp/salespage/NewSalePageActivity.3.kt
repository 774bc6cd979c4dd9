package com.zenrinia.vpn.newdesign.kp.salespage

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityNewSalePageBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseResponse
import com.zenrinia.vpn.utils.NetworkProvider
import com.zenrinia.vpn.utils.OperationResponder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.ups.purshaselib.ProductInApp

/**
 * Sale page screen. Its content comes from a JSON remote config value parsed into
 * FirebaseResponse, and a copy of that JSON is cached in shared preferences.
 */
class NewSalePageActivity : BaseActivity(), View.OnClickListener, ProductInApp {

    private var salePageData: FirebaseResponse? = null
    private val gson = Gson()
    private lateinit var binding: ActivityNewSalePageBinding
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig


    /**
     * Loads sale page data from the local cache when offline, otherwise from Firebase Remote
     * Config. In both paths the slide animation at the end starts before any fetched data arrives.
     */
    private fun firebaseRemoteConfig(operationResponder: OperationResponder? = null) {
        if (NetworkProvider.isNetworkEnabled(this).not()) {
            // Offline: fall back to the cached sale page data
            salePageData = gson.fromJson(
                MainApplication.sharedPref.getStringDetail(
                    "prefs_firebase_data", ""
                ), FirebaseResponse::class.java
            )
            // Offline reads only prefs_firebase_data, which the online path fills with the English
            // value. With nothing cached the default is an empty string, which Gson parses to
            // null, so setFirebaseData is skipped.
            salePageData?.let {
                setFirebaseData()
            }
        } else {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            // Within 5000 seconds (about 83 minutes) of the last successful fetch,
            // fetchAndActivate serves cached values instead of contacting the server.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(5000).build()

            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            // The XML defaults supply values for keys missing from the fetched config.
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

            // The listener runs after the asynchronous fetch completes, so the animation below
            // starts first. Only a successful task hides the progress dialog and shows llScroll.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
                if (it.isSuccessful) {
                    val isShowAds = mFirebaseRemoteConfig.getBoolean("is_show_ads")
                    MainApplication.sharedPref.setBooleanDetail(
                        "PREFS_IS_SHOW_ADS",
                        isShowAds
                    )
                    // English data is always parsed and cached under prefs_firebase_data, whatever
                    // language is selected. The branches below then replace salePageData and cache
                    // under a suffixed key for other languages.
                    var k = mFirebaseRemoteConfig.getString("K201")
                    salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                    MainApplication.sharedPref.setStringDetail(
                        "prefs_firebase_data", k
                    )
                    // Load the sale page data for the selected language
                    if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "en"
                    ) {
                        k = mFirebaseRemoteConfig.getString("K201")
                        salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data", k
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "hi"
                    ) {
                        k = mFirebaseRemoteConfig.getString("K201_hi")
                        salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_hi", k
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "fr"
                    ) {
                        k = mFirebaseRemoteConfig.getString("K201_fr")
                        salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_fr", k
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "es"
                    ) {
                        k = mFirebaseRemoteConfig.getString("K201_es")
                        salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_es", k
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "zh"
                    ) {
                        k = mFirebaseRemoteConfig.getString("K201_zh_simplified")
                        salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_zh_simplified", k
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "ru"
                    ) {
                        k = mFirebaseRemoteConfig.getString("K201_ru")
                        salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_ru", k
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "de"
                    ) {
                        k = mFirebaseRemoteConfig.getString("K201_de")
                        salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_de", k
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "ja"
                    ) {
                        k = mFirebaseRemoteConfig.getString("K201_ja")
                        salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_ja", k
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "ko"
                    ) {
                        k = mFirebaseRemoteConfig.getString("K201_ko")
                        salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_ko", k
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "in"
                    ) {
                        // Language code "in" maps to remote key K201_id and cache key
                        // prefs_firebase_data_id.
                        k = mFirebaseRemoteConfig.getString("K201_id")
                        salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_id", k
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ) == "ar"
                    ) {
                        k = mFirebaseRemoteConfig.getString("K201_ar")
                        salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                        MainApplication.sharedPref.setStringDetail(
                            "prefs_firebase_data_ar", k
                        )
                    }

                    // The encryption key is a 32-character slice of the remote value
                    val data1260 = mFirebaseRemoteConfig.getString("data1260")
                    // The double is truncated toward zero, so 7.9 becomes index 7.
                    val startIndex = mFirebaseRemoteConfig.getDouble("data1260_start_index").toInt()
                    // data1260 must be at least startIndex + 32 characters long, or subSequence
                    // throws. With startIndex 7 the key is characters 7 through 38.
                    val encryptionKey =
                        data1260.subSequence(startIndex, startIndex + 32).toString()
                    MainApplication.sharedPref.setStringDetail(
                        "PREFS_ENCRYPTION_KEY",
                        encryptionKey
                    )
                    val isShowBasicServer = mFirebaseRemoteConfig.getBoolean("IsShowBasicServer")
                    MainApplication.sharedPref.setBooleanDetail(
                        "PREFS_IS_SHOW_BASIC_SERVER",
                        isShowBasicServer
                    )
                    // k holds the value from the branch taken, or K201 when no language matched,
                    // so this parse repeats an earlier one on the same string.
                    salePageData = gson.fromJson(k, FirebaseResponse::class.java)
                    salePageData?.let {
                        setFirebaseData()
                    }
                    hideCustomProgressDialog()
                    binding.llScroll.visibility = View.VISIBLE
                }
            }
        }
        // Runs on every call, online or offline, whether or not any data was loaded.
        val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.slide)
        binding.ivAnimation.startAnimation(animation)
    }
}
