/*
 * Runs the app's launch screen. It fades in the logo, starts loading ads, clears the saved login
 * when no previous version is stored, records the installed version, and then fetches Firebase
 * Remote Config. From the fetched values it stores ad, sale-page, encryption-key and
 * server-display settings in shared preferences. It then either shows a blocking update dialog, or
 * logs in (as a guest or automatically) and merges the downloaded server list into an ObjectBox
 * box. Navigation waits three seconds and an app-open ad, then picks the intro, what's-new, sale
 * or main screen from stored flags.
 */
package com.zenrinia.vpn.newdesign.activtiy.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.zenrinia.vpn.R
import com.zenrinia.vpn.ads.AdsManager
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivitySplashBinding
import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.BasicServerDB_
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.dialog.CommonDialogListener
import com.zenrinia.vpn.network.ApiHelper
import com.zenrinia.vpn.network.RetrofitBuilder
import com.zenrinia.vpn.network.Status
import com.zenrinia.vpn.network.ViewModelFactory
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseResponse
import com.zenrinia.vpn.newdesign.kp.intro.NewIntroActivity
import com.zenrinia.vpn.newdesign.kp.intro.WhatsNewScreenActivity
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.zenrinia.vpn.response_model.BasicServerResponse
import com.zenrinia.vpn.response_model.GuestLoginResponse
import com.zenrinia.vpn.response_model.LoginData
import com.zenrinia.vpn.response_model.Server
import com.zenrinia.vpn.utils.FireBaseConstant
import com.zenrinia.vpn.utils.LOGGER
import com.zenrinia.vpn.utils.NetworkProvider
import com.zenrinia.vpn.view_model.CommonViewModel
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.app.Dialog

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), CommonDialogListener {

    /**
     * Inflated in onCreate before anything else, because startAnimation and every later step reach
     * views through it.
     */
    private lateinit var binding: ActivitySplashBinding

    var animationStarted = false
    /**
     * Read from PREFS_SELECTED_LANGUAGE in onCreate, defaulting to "en". The remote config
     * callback re-reads that preference itself instead of using this field.
     */
    var appLanguage = "en"

    /**
     * Created in onCreate before initData, so every API helper below can use it. Its results are
     * observed with this activity as the lifecycle owner.
     */
    private lateinit var viewModel: CommonViewModel
    /**
     * Assigned only when initData finds a network. onResume checks isInitialized before touching
     * it, because without a network it is never set.
     */
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * The sale-page settings parsed from the remote JSON for the selected language. onUpdateApp
     * reads its force-update texts from here; when it is null, the dialog falls back to string
     * resources.
     */
    var salePageData: FirebaseResponse? = null
    val gson = Gson()
    /**
     * Guards onUpdateApp so the fetch callback and onResume cannot stack two update dialogs.
     * Either dialog button sets it back to false.
     */
    var isUpdateDialogShow: Boolean = false
    /**
     * Holds the installed versionName once onCreate reads it. It stays empty if the package lookup
     * throws NameNotFoundException.
     */
    var appVersion = ""

    /**
     * The order matters here. The view model and the preference wipe must exist before initData,
     * because initData's callback reads the auth token and calls the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setScreenOrientation(resources.getBoolean(R.bool.isTv))

        viewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelper(RetrofitBuilder.apiService))
        )[CommonViewModel::class.java]

        appLanguage = MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")

        (application as MainApplication).adsManager?.LoadAds(this@SplashActivity)
        (application as MainApplication).isFromBackground = false

        // A stored version that is null or empty marks a launch with no earlier record, so the
        // saved auth token and login flag are wiped before initData's login logic reads them. This
        // check must run before the version is written below, or it could never be true.
        if (MainApplication.sharedPref.getStringDetail("PREFS_APP_OLD_VERSION").isNullOrEmpty()){
            MainApplication.sharedPref.setStringDetail("PREFS_AUTH_TOKEN", "")
            MainApplication.sharedPref.setBooleanDetail("PREFS_IS_APP_LOGIN", false)
        }
        // The fade-in starts before the version lookup and the remote fetch, so the logo appears
        // at once.
        startAnimation()

        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            appVersion = pInfo.versionName
            // Writing the current version after the check above means the next launch skips the
            // wipe.
            MainApplication.sharedPref.setStringDetail(
                "PREFS_APP_OLD_VERSION",
                appVersion
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // initData runs last, so the dialog listener, view model and wiped preferences are all in
        // place before any network result arrives.
        initData()
    }

    /**
     * Fades the logo in from R.anim.fscv_fade_in. The listener only sets animationStarted on
     * start, and navigation does not wait for the animation to end.
     */
    private fun startAnimation() {
        val fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fscv_fade_in)
        fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                animationStarted = true
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        binding.imgMain.startAnimation(fadeInAnimation)
    }

    /**
     * Registers this activity as the dialog listener, then, when a network is present, fetches and
     * activates Remote Config. Its completion callback stores the settings and decides between the
     * force-update dialog and the login, server-fetch and navigation chain.
     */
    private fun initData() {
        setDialogListener(this)
        // Without a network, the remote config is never created. The user only gets a dialog
        // tagged "no_internet", which onDialogButtonClick just dismisses, so the splash stays
        // where it is.
        if (NetworkProvider.isNetworkEnabled(this@SplashActivity)) {
            // The minimum fetch interval is 2000 seconds, about 33 minutes, so a relaunch inside
            // that window is answered from cached config values rather than the network.
            val configSettings: FirebaseRemoteConfigSettings =
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(2000).build()
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            // Defaults from R.xml.remote_config_defaults answer any key the server has not set.
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            // The completion listener runs on the main thread, so the preference writes and the
            // API calls it starts all happen there. Any exception inside is caught and only
            // printed, which leaves the user on the splash.
            mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener { task2: Task<Boolean?> ->
                    try {
                        // Everything that stores remote values and moves the user on sits inside
                        // this check. When the fetch fails, the splash stores nothing and offers
                        // to start again.
                        if (task2.isSuccessful) {
                            // Ad visibility is stored first, so it is saved even if a later step
                            // throws.
                            val is_show_ads = mFirebaseRemoteConfig.getBoolean("is_show_ads")
                            MainApplication.sharedPref.setBooleanDetail(
                                "PREFS_IS_SHOW_ADS", is_show_ads
                            )
                            // The default-language sale JSON is stored under prefs_firebase_data
                            // whatever language is selected. mdata starts with it, so a language
                            // other than en, hi, fr or es falls back to it; for example, "de"
                            // leaves mdata as the K201 value.
                            val salePageJson: String =
                                mFirebaseRemoteConfig.getString("K201")
                            MainApplication.sharedPref.setStringDetail(
                                "prefs_firebase_data",
                                salePageJson
                            )
                            var mdata = salePageJson
                            // Each supported language reads its own key and caches the JSON under
                            // its own preference name. The selected language is read from
                            // preferences again for every comparison.
                            if (MainApplication.sharedPref.getStringDetail(
                                    "PREFS_SELECTED_LANGUAGE",
                                    "en"
                                ) == "en"
                            ) {
                                mdata = mFirebaseRemoteConfig.getString("K201")
                                salePageData =
                                    gson.fromJson(mdata, FirebaseResponse::class.java)
                                MainApplication.sharedPref.setStringDetail(
                                    "prefs_firebase_data",
                                    mdata
                                )
                            } else if (MainApplication.sharedPref.getStringDetail(
                                    "PREFS_SELECTED_LANGUAGE",
                                    "en"
                                ) == "hi"
                            ) {
                                mdata = mFirebaseRemoteConfig.getString("K201_hi")
                                salePageData =
                                    gson.fromJson(mdata, FirebaseResponse::class.java)
                                MainApplication.sharedPref.setStringDetail(
                                    "prefs_firebase_data_hi",
                                    mdata
                                )
                            } else if (MainApplication.sharedPref.getStringDetail(
                                    "PREFS_SELECTED_LANGUAGE",
                                    "en"
                                ) == "fr"
                            ) {
                                mdata = mFirebaseRemoteConfig.getString("K201_fr")
                                salePageData =
                                    gson.fromJson(mdata, FirebaseResponse::class.java)
                                MainApplication.sharedPref.setStringDetail(
                                    "prefs_firebase_data_fr",
                                    mdata
                                )
                            } else if (MainApplication.sharedPref.getStringDetail(
                                    "PREFS_SELECTED_LANGUAGE",
                                    "en"
                                ) == "es"
                            ) {
                                mdata = mFirebaseRemoteConfig.getString("K201_es")
                                salePageData =
                                    gson.fromJson(mdata, FirebaseResponse::class.java)
                                MainApplication.sharedPref.setStringDetail(
                                    "prefs_firebase_data_es",
                                    mdata
                                )
                            }

                            // The encryption key is a 32 character slice of the remote value
                            var encryption_data =
                                mFirebaseRemoteConfig.getString("data1260")
                            // The start index arrives as a double and is truncated, so 4.0 takes
                            // indices 4 to 35. If the value is shorter than the start plus 32,
                            // subSequence throws, the catch below prints it, and nothing after
                            // this point runs: no login, no navigation, no basic-server flag.
                            var startIndex = mFirebaseRemoteConfig.getDouble("data1260_start_index")
                            val myData = encryption_data.subSequence(startIndex.toInt(), startIndex.toInt() + 32)
                            encryption_data = myData.toString()
                            MainApplication.sharedPref.setStringDetail(
                                "PREFS_ENCRYPTION_KEY",
                                encryption_data
                            )

                            // Parsed once more from mdata, which leaves salePageData holding the
                            // selected language's JSON. If this parses to null, the let block is
                            // skipped, and neither the update dialog nor navigation starts.
                            salePageData = gson.fromJson(mdata, FirebaseResponse::class.java)
                            salePageData?.let {
                                // The flag written to FireBaseConstant is the string "0" when
                                // isMakeAppFree is true and "1" otherwise.
                                FireBaseConstant.FC_VALUE_MAKEAPPFREE = if (it.isMakeAppFree) {
                                    "0"
                                } else {
                                    "1"
                                }
                                val isForceUpdate = mFirebaseRemoteConfig.getBoolean(
                                    "K108_ForceUpdate"
                                )
                                // A forced update shows the update dialog instead of logging in or
                                // navigating, so the user cannot get past the splash except
                                // through the store or by closing it.
                                if (isForceUpdate) {
                                    LOGGER("kp", "K108_FORCE_UPDATE -- call")
                                    (application as MainApplication).isFromBackground = false
                                    onUpdateApp()
                                } else {
                                    // A token that is empty or shorter than 15 characters counts
                                    // as missing. For example, "Bearer abc" is 10 characters and
                                    // triggers a guest login. Stored tokens carry the 7-character
                                    // "Bearer " prefix.
                                    if (MainApplication.sharedPref.getStringDetail(
                                            "PREFS_AUTH_TOKEN"
                                        ).isNullOrEmpty() || MainApplication.sharedPref.getStringDetail(
                                            "PREFS_AUTH_TOKEN"
                                        ).toString().length < 15
                                    ) {
                                        // The guest login loads the server list itself once it has
                                        // a token, so this branch does not call
                                        // getBasicServerApiCall.
                                        guestLoginApiCall()
                                    } else {
                                        // Auto login runs only for users marked both subscribed
                                        // and logged in. The server fetch below starts at once
                                        // with the token already stored, without waiting for auto
                                        // login to refresh it.
                                        if (MainApplication.sharedPref.getBooleanDetail(
                                                "PREFS_APP_SUBSCRIBED"
                                            ) && MainApplication.sharedPref.getBooleanDetail(
                                                "PREFS_IS_APP_LOGIN"
                                            )
                                        ) {
                                            autoLoginApiCall()
                                        }
                                        getBasicServerApiCall()
                                    }
                                    // Navigation is scheduled on both login branches straight
                                    // away. It waits only on its own fixed delays and the ad
                                    // callback, not on the login or server calls.
                                    displaySplashScreenNew()
                                }
                            }

                            // This is stored after navigation is scheduled, but that navigation
                            // waits at least three seconds, so the value is in place before the
                            // next screen opens.
                            val isShowBasicServer = mFirebaseRemoteConfig.getBoolean(
                                "IsShowBasicServer"
                            )
                            MainApplication.sharedPref.setBooleanDetail(
                                "PREFS_IS_SHOW_BASIC_SERVER", isShowBasicServer
                            )
                        } else {
                            // A failed fetch shows a dialog tagged "slow_internet", whose positive
                            // button restarts the splash through onDialogButtonClick.
                            showTwoButtonDialog(
                                this@SplashActivity,
                                resources.getString(R.string.connection),
                                resources.getString(R.string.check_internet),
                                resources.getString(R.string.okk),
                                "",
                                true,
                                "slow_internet"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        } else {
            showTwoButtonDialog(
                this@SplashActivity,
                resources.getString(R.string.connection),
                resources.getString(R.string.check_internet),
                resources.getString(R.string.okk),
                "",
                true,
                "no_internet"
            )
        }
    }

    /**
     * Registers this device as a guest using its id, name and FCM token. On success it stores the
     * returned token with a "Bearer " prefix, then loads the server list.
     */
    private fun guestLoginApiCall() {
        val version = packageManager.getPackageInfo(packageName, 0).versionName

        val mID = getDeviceID()
        val mName: String = getDeviceName()
        val mFcmKey = MainApplication.sharedPref.getStringDetail("PREFS_FCM_TOKEN", "")
        MainApplication.sharedPref.getStringDetail("PREFS_ENCRYPTION_KEY")

        // The observer is tied to this activity's lifecycle, so results that arrive after the
        // splash is destroyed by navigation are not delivered here.
        viewModel.guestLogin(mID, version, mName, mFcmKey, "A")
            .observe(this) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The response body is decrypted before Gson parses it. The non-null
                        // assertions below throw if data or token is absent.
                        val data = getDecryptResponse(resource)
                        val response = gson.fromJson(data, GuestLoginResponse::class.java)
                        if (response.success) {
                            if (response.data!!.token!!.isNotEmpty()) {
                                MainApplication.sharedPref.setStringDetail(
                                    "PREFS_AUTH_TOKEN",
                                    "Bearer " + response.data!!.token
                                )
                                // The server request starts 500 ms after the token is saved;
                                // getBasicServerApiCall reads the token from preferences when it
                                // runs. An empty token stores nothing and fetches no servers.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    getBasicServerApiCall()
                                }, 500)

                            }
                        }
                    }

                    // An error only shows its message. The navigation already scheduled by the
                    // config callback still runs.
                    Status.ERROR -> {
                        showToastMessage(
                            this@SplashActivity,
                            resource.message!!
                        )
                    }
                    // An unauthorized reply shows the message and then calls clearUserData.
                    // Navigation is still scheduled independently.
                    Status.UNAUTHORIZED -> {
                        showToastMessage(
                            this@SplashActivity,
                            resource.message!!
                        )
                        clearUserData()
                    }
                    else -> {}
                }
            }
    }

    /**
     * Sends the stored bearer token to the auto-login endpoint. When the reply succeeds and the
     * email is verified, it saves the returned user through setData; an unverified email leaves
     * stored data unchanged.
     */
    private fun autoLoginApiCall() {

        val token = MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN")

        viewModel.autologin(token).observe(this@SplashActivity) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val data = getDecryptResponse(resource)
                    val response = gson.fromJson(data, GuestLoginResponse::class.java)
                    if (response.success) {
                        if (response.data!!.user.email_verification_status) {
                            setData(response.data!!)
                        }
                    }
                }
                Status.ERROR -> {
                    showToastMessage(
                        this@SplashActivity,
                        resource.message!!
                    )
                }
                Status.UNAUTHORIZED -> {
                    showToastMessage(
                        this@SplashActivity,
                        resource.message!!
                    )
                    clearUserData()
                }
                else -> {}
            }
        }
    }

    /**
     * Persists a login result: the token with its "Bearer " prefix when present, the whole
     * LoginData as JSON, and two flags. PREFS_IS_APP_LOGIN follows is_profile_completed, so an
     * incomplete profile turns the login flag off, and the next launch skips auto login.
     */
    private fun setData(user: LoginData) {

        if (user.token != null) {
            MainApplication.sharedPref.setStringDetail("PREFS_AUTH_TOKEN", "Bearer " + user.token)
        }
        val data = gson.toJson(user)
        MainApplication.sharedPref.setStringDetail("PREFS_USER_DATA", data)
        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_APP_LOGIN", user.user.is_profile_completed)
        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_VERIFY_USER", user.user.email_verification_status)
    }

    /**
     * Handles both connection dialogs. Only the positive button of the "slow_internet" dialog does
     * more than dismiss: it relaunches this activity with NEW_TASK and CLEAR_TASK, which removes
     * the current task and runs the whole launch flow again. A null isPositiveButtonClick throws
     * at the !! check.
     */
    override fun onDialogButtonClick(
        isPositiveButtonClick: Boolean?,
        dialog: Dialog,
        isFrom: String
    ) {
        dialog.dismiss()
        if (isPositiveButtonClick!!) {
            if (isFrom == "slow_internet") {
                val i = Intent(this@SplashActivity, SplashActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(i)
            }
        }
    }

    /**
     * Shows at most one non-cancelable update dialog at a time. Its title, message and button
     * texts come from the sale JSON, with string-resource fallbacks. The positive button opens the
     * store page, and the negative button closes the splash.
     */
    private fun onUpdateApp() {
        if (isUpdateDialogShow) {
            LOGGER("kp", "show dialog -- return")
            return
        } else {
            LOGGER("kp", "show dialog -- true")
            isUpdateDialogShow = true

            // The texts come from forceUpdateTheme in the parsed sale JSON. Each one that is null
            // or empty is replaced by a string resource below.
            val mTitle = salePageData?.forceUpdateTheme?.title
            val mMsg = salePageData?.forceUpdateTheme?.message
            val payBtn = salePageData?.forceUpdateTheme?.positiveButtontext
            val cancelBtn = salePageData?.forceUpdateTheme?.negativeButtontext


            var positiveBtn = ""
            if (payBtn.isNullOrEmpty()) {
                positiveBtn = getString(R.string.update_now)
            } else {
                positiveBtn = payBtn
            }

            var negativeBtn = ""
            if (cancelBtn.isNullOrEmpty()) {
                negativeBtn = getString(R.string.cancel)
            } else {
                negativeBtn = cancelBtn
            }

            var title = ""
            if (mTitle.isNullOrEmpty()) {
                title = getString(R.string.update_app)
            } else {
                title = mTitle
            }

            var msg = ""
            if (mMsg.isNullOrEmpty()) {
                msg = getString(R.string.update_app_message)
            } else {
                msg = mMsg
            }

            // Back and outside touches cannot cancel the dialog, so the user must pick a button.
            val builder: AlertDialog.Builder = AlertDialog.Builder(this@SplashActivity)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(positiveBtn) { dialog, which ->
                    try {
                        // Opens the Play Store app through a market URI, and falls back to the web
                        // store page when no app can handle that URI.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    "https://play.google.com/store/apps/details?id=" + getPackageName()
                                )
                            )
                        )
                    }
                    // Clearing the flag lets onResume show the dialog again when the user returns
                    // from the store while the force-update flag is still set.
                    isUpdateDialogShow = false
                    dialog.dismiss()
                }
            // The negative button closes the splash, leaving no way past the update.
            builder.setNegativeButton(negativeBtn) { dialog, which ->
                isUpdateDialogShow = false
                dialog?.dismiss()
                finish()
            }.create()
            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Re-checks the force-update flag each time the splash resumes, so a user who leaves for the
     * store and returns without updating sees the dialog again.
     */
    override fun onResume() {
        super.onResume()
        if (::mFirebaseRemoteConfig.isInitialized) {
            LOGGER("kp", "onResume -- call")

            // getBoolean returns the currently activated value. On the first resume, before the
            // fetch completes, that is a previously activated or default value.
            val isForceUpdate = mFirebaseRemoteConfig.getBoolean("K108_ForceUpdate")
            if (isForceUpdate) {
                onUpdateApp()
            }
        } else {
            LOGGER("kp", "mFirebaseRemoteConfig -- false")
        }
    }

    /**
     * Waits three seconds, then asks the ads manager to show an open ad. When the ad closes, it
     * chooses the next screen from the subscription, first-launch, sales-screen and what's-new
     * flags.
     */
    private fun displaySplashScreenNew() {
        removeSmallRu()

        // The 3000 ms delay is the minimum splash time. The network is checked again when it ends;
        // without one, only a toast appears and the user stays on the splash.
        Handler(Looper.getMainLooper()).postDelayed({

            if (NetworkProvider.isNetworkEnabled(this)) {

                // The subscription state is read once here and captured by the ad callback, so a
                // later change to the preference is not seen by the routing below.
                val isSubscribed = MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")
                Log.e("kp", "isSubscribed ==> " + isSubscribed)
                (application as MainApplication).adsManager?.showOpenAd(this@SplashActivity, object : AdsManager.OnAdsCallBack {
                    override fun onAdClose() {

                        // Routing order: a first launch goes to the intro. A subscriber who has
                        // not seen what's-new goes there and is marked as past the sales screen;
                        // other subscribers go to the main screen. A non-subscriber goes to the
                        // sale page until PREFS_IS_SALES_SCREEN_DONE is set, then to what's-new
                        // until PREFS_IS_WHAT_NEW_SCREEN_DONE is set, then to the main screen.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (MainApplication.sharedPref.isFirstTimeLaunch) {
                                startActivity(Intent(this@SplashActivity, NewIntroActivity::class.java).putExtra("is_subscribed", isSubscribed))
                                finish()
                            } else {
                                if (isSubscribed && !MainApplication.sharedPref.getBooleanDetail(
                                        "PREFS_IS_WHAT_NEW_SCREEN_DONE"
                                    )
                                ) {
                                    MainApplication.sharedPref.setBooleanDetail("PREFS_IS_SALES_SCREEN_DONE", true)
                                    startActivity(
                                        Intent(
                                            this@SplashActivity,
                                            WhatsNewScreenActivity::class.java
                                        ).putExtra("is_subscribed", true)
                                    )
                                    finish()
                                } else if (isSubscribed) {
                                    startActivity(
                                        Intent(
                                            this@SplashActivity, MainActivityNew::class.java
                                        )
                                    )
                                    // finishAfterTransition closes the splash after any exit
                                    // transition, rather than at once.
                                    finishAfterTransition()
                                } else {
                                    if (!MainApplication.sharedPref.isFirstTimeLaunch) {
                                        if (!MainApplication.sharedPref.getBooleanDetail("PREFS_IS_SALES_SCREEN_DONE")) {

                                            val intent = Intent(this@SplashActivity, NewSalePageActivity::class.java)
                                            intent.putExtra("is_from_list", false)
                                            intent.putExtra("is_from_intro", true)
                                            startActivity(intent)
                                            finish()

                                        } else {
                                            if (!MainApplication.sharedPref.getBooleanDetail(
                                                    "PREFS_IS_WHAT_NEW_SCREEN_DONE"
                                                )
                                            ) {
                                                startActivity(
                                                    Intent(
                                                        this@SplashActivity,
                                                        WhatsNewScreenActivity::class.java
                                                    ).putExtra("is_subscribed", false)
                                                )
                                                finish()
                                            } else {
                                                startActivity(
                                                    Intent(
                                                        this@SplashActivity, MainActivityNew::class.java
                                                    )
                                                )
                                                finishAfterTransition()
                                            }
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashActivity,
                                                MainActivityNew::class.java
                                            )
                                        )
                                        finishAfterTransition()
                                    }
                                }
                            }
                        }, 100)
                    }
                }, false)
            } else {
                val toast: Toast =
                    Toast.makeText(this, resources.getString(R.string.check_internet), Toast.LENGTH_SHORT)
                toast.show()
            }
        }, 3000)
    }

    /**
     * Requests servers changed since the last stored fetch time and merges them into the
     * BasicServerDB box. An empty box is filled outright; otherwise rows are matched and updated.
     */
    private fun getBasicServerApiCall() {

        val basicServerDB = ObjectBox.store.boxFor(BasicServerDB::class.java)

        val mToken = MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN")
        // The last successful fetch time, in seconds, is sent with the request. When none is
        // stored, "0" is sent.
        var mLastTimeStamp = MainApplication.sharedPref.getStringDetail("PREFS_LAST_TIMESTAMP")
        if (mLastTimeStamp.isNullOrEmpty()) {
            mLastTimeStamp = "0"
        }
        // This is taken in whole seconds before the request starts; for example, 1700000000123 ms
        // becomes "1700000000".
        val mCurrentTime: String = (System.currentTimeMillis() / 1000).toString()

        viewModel.getOpenVpnServer(mToken, mLastTimeStamp)
            .observe(this) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The timestamp is saved before the body is decrypted and parsed, so it
                        // advances even if parsing below throws.
                        MainApplication.sharedPref.setStringDetail("PREFS_LAST_TIMESTAMP", mCurrentTime)
                        val data = getDecryptResponse(resource)
                        val response = gson.fromJson(data, BasicServerResponse::class.java)

                        // An empty server list changes nothing. Otherwise an empty box gets a
                        // plain insert, and a filled box gets the per-server merge.
                        if (response.data!!.server_list.isNotEmpty()) {
                            if (basicServerDB.all.isEmpty()) {
                                addAllDataInDB(response.data!!.server_list)
                            } else {
                                updateDataDB(response.data!!.server_list)
                            }
                        }
                    }

                    Status.ERROR -> {
                        showToastMessage(
                            this@SplashActivity,
                            resource.message!!
                        )
                    }
                    Status.UNAUTHORIZED -> {
                        showToastMessage(
                            this@SplashActivity,
                            resource.message!!
                        )
                        clearUserData()
                    }
                    else -> {}
                }
            }
    }

    /**
     * Merges a response into a box that already has rows, one country at a time. Known countries
     * have their servers updated or inserted, and unknown countries have their servers inserted.
     */
    private fun updateDataDB(serverList: List<Server>) {
        val basicServerDB = ObjectBox.store.boxFor(BasicServerDB::class.java)

        // The coroutine is launched on the main dispatcher in GlobalScope, so the loop runs on the
        // main thread after the current observer callback returns, and it is not cancelled when
        // the activity finishes.
        GlobalScope.launch(Dispatchers.Main) {
            for (k in serverList.indices) {
                // Countries in the response are looked up by country_id. Stored countries that are
                // missing from the response are left as they are.
                val storedCountryRows = basicServerDB.query(
                    (BasicServerDB_.country_id.equal(
                        serverList[k].country_id
                    ))
                ).build().find()

                if (storedCountryRows.isNotEmpty()) {
                    if (serverList[k].servers.isNotEmpty()) {
                        for (server in serverList[k].servers) {
                            val storedRow = basicServerDB.query(
                                (BasicServerDB_.country_id.equal(serverList[k].country_id).and(
                                    BasicServerDB_.server_id.equal(server.server_id)
                                ))
                            ).build().findFirst()

                            // A server is matched on both country_id and server_id. A new pair is
                            // inserted. An existing pair keeps its id and its stored recommend
                            // and recommend_child, and takes every other value from the response.
                            if (storedRow == null) {
                                basicServerDB.put(
                                    BasicServerDB(
                                        0,
                                        serverList[k].country_id,
                                        serverList[k].country,
                                        serverList[k].country_code,
                                        serverList[k].flag,
                                        serverList[k].is_active,
                                        serverList[k].premium,
                                        serverList[k].recommend,
                                        server.server_id,
                                        server.recommend,
                                        server.is_active,
                                        server.ovpn,
                                        false,
                                        false,
                                        server.ip_address,
                                        false
                                    )
                                )
                            } else {
                                // The stored favourite is kept; the false flag and the trailing
                                // false are written on every put, so any value stored in them
                                // before is reset by the merge.
                                basicServerDB.put(
                                    BasicServerDB(
                                        storedRow.id,
                                        serverList[k].country_id,
                                        serverList[k].country,
                                        serverList[k].country_code,
                                        serverList[k].flag,
                                        serverList[k].is_active,
                                        serverList[k].premium,
                                        storedRow.recommend,
                                        server.server_id,
                                        storedRow.recommend_child,
                                        server.is_active,
                                        server.ovpn,
                                        storedRow.isFavorite,
                                        false,
                                        server.ip_address,
                                        false
                                    )
                                )
                            }
                        }
                    } else {
                        // When a known country arrives with no servers, its stored rows keep their
                        // server fields, favourite included, but take the new country fields.
                        for (storedRow in storedCountryRows) {
                            basicServerDB.put(
                                BasicServerDB(
                                    storedRow.id,
                                    serverList[k].country_id,
                                    serverList[k].country,
                                    serverList[k].country_code,
                                    serverList[k].flag,
                                    serverList[k].is_active,
                                    serverList[k].premium,
                                    serverList[k].recommend,
                                    storedRow.server_id,
                                    storedRow.recommend_child,
                                    storedRow.isActive_child,
                                    storedRow.ovpn,
                                    storedRow.isFavorite,
                                    false,
                                    storedRow.ipAddress,
                                    false
                                )
                            )
                        }
                    }
                } else {
                    // A country not yet stored gets one new row per server, with id 0 so ObjectBox
                    // assigns a fresh id. A new country with no servers adds nothing.
                    if (serverList[k].servers.isNotEmpty()) {
                        for (server in serverList[k].servers) {
                            basicServerDB.put(
                                BasicServerDB(
                                    0,
                                    serverList[k].country_id,
                                    serverList[k].country,
                                    serverList[k].country_code,
                                    serverList[k].flag,
                                    serverList[k].is_active,
                                    serverList[k].premium,
                                    serverList[k].recommend,
                                    server.server_id,
                                    server.recommend,
                                    server.is_active,
                                    server.ovpn,
                                    false,
                                    false,
                                    server.ip_address,
                                    false
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills an empty box with one row per server, copying the country fields into every row. Ids
     * of 0 make ObjectBox assign new ids, and the favourite flag and the two other boolean flags
     * start false. Countries with no servers get no rows.
     */
    private fun addAllDataInDB(serverList: List<Server>) {
        val basicServerDB = ObjectBox.store.boxFor(BasicServerDB::class.java)

        // As in updateDataDB, the inserts run on the main thread in GlobalScope, after the
        // observer callback that started them has returned.
        GlobalScope.launch(Dispatchers.Main) {
            for (k in serverList.indices) {
                if (serverList[k].servers.isNotEmpty()) {
                    for (server in serverList[k].servers) {
                        basicServerDB.put(
                            BasicServerDB(
                                0,
                                serverList[k].country_id,
                                serverList[k].country,
                                serverList[k].country_code,
                                serverList[k].flag,
                                serverList[k].is_active,
                                serverList[k].premium,
                                serverList[k].recommend,
                                server.server_id,
                                server.recommend,
                                server.is_active,
                                server.ovpn,
                                false,
                                false,
                                server.ip_address,
                                false
                            )
                        )
                    }
                }
            }
        }
    }
}
