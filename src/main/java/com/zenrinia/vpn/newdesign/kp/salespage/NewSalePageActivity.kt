package com.zenrinia.vpn.newdesign.kp.salespage

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityNewSalePageBinding
import com.zenrinia.vpn.network.ApiHelper
import com.zenrinia.vpn.network.RetrofitBuilder
import com.zenrinia.vpn.network.ViewModelFactory
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseResponse
import com.zenrinia.vpn.utils.FireBaseConstant
import com.zenrinia.vpn.utils.NetworkProvider
import com.zenrinia.vpn.view_model.CommonViewModel
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.ups.purshaselib.ProductInApp

class NewSalePageActivity : BaseActivity(), View.OnClickListener, ProductInApp {

    private lateinit var binding: ActivityNewSalePageBinding

    var salePageData: FirebaseResponse? = null

    private lateinit var viewModel: CommonViewModel

    var isFromList = false
    var isFromHome = false
    var isFromIntro = false
    var isFromBasicList = false
    var isFromPremiumList = false

    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    var priceCurrencyCode: String = ""
    var monthlyPrice: String = ""
    var yearlyPrice: String = ""
    var monthlyPricePremium: String = "$11.99"
    var yearlyPricePremium: String = "$64.99"

    var monthlyPriceMicro: Long = 0
    var yearlyPriceMicro: Long = 0
    var weeklyPrice: Long = 0

    var freeWeeklyDays: String = ""
    var freeMonthlyDays: String = ""
    var freeYearlyDays: String = ""

    var freeMonthlyDaysPremium: String = ""
    var freeYearlyDaysPremium: String = ""


    var isStreamingPlan = true

    var isBasicPlanLoadFirstTime = true
    var isPremiumPlanLoadFirstTime = true

    var selectedBasicPlan: String = ""
    var selectedPremiumPlan: String = ""

    val gson = Gson()

    var userName = ""
    var password = ""

    var basicServerData = ""
    var premiumServerData = ""

    var country = "US"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewSalePageBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setScreenOrientation(resources.getBoolean(R.bool.isTv))

        viewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelper(RetrofitBuilder.getApiService()))
        ).get(
            CommonViewModel::class.java
        )

        changeStatusBarColor(R.color.blue)
        // The login id from shared preferences gets a fixed domain suffix to form the account
        // name.
        userName = MainApplication.sharedPref.getStringDetail("wholesaler_login_id")
            .toString() + "@accounts.example"
        password = getDeviceID()
        initData()

        // Offline: show the page from remote config defaults without loading SKU details
        if (!NetworkProvider.isNetworkEnabled(this)) {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show()
            firebaseRemoteConfig()
            binding.llScroll.visibility = View.VISIBLE
            // Returning here skips everything below, so offline the intent flags and server data
            // stay at their defaults, the icon is not loaded and tvChangePlan is never hidden.
            return
        }
        // The progress dialog is shown only on the online path, just before the SKU details are
        // requested.
        showCustomProgressDialog(this)
        getSKUDetails()

        try {
            val requestBuilder = Glide.with(this).load(R.drawable.premium_icon)
            requestBuilder.into(binding.ivGif)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The change-plan link is hidden for subscribed users and when the make-app-free flag is
        // "0".
        if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED") || FireBaseConstant.FC_VALUE_MAKEAPPFREE == "0") {
            binding.tvChangePlan.visibility = View.GONE
        }

        // These flags are read only after getSKUDetails() has been called, so anything that call
        // reads from them synchronously still sees false.
        if (intent != null) {
            isFromList = intent.getBooleanExtra("is_from_list", false)
            isFromHome = intent.getBooleanExtra("is_from_home", false)
            isFromBasicList = intent.getBooleanExtra("is_from_basic_list", false)
            isFromPremiumList = intent.getBooleanExtra("is_from_premium_list", false)
            isFromIntro = intent.getBooleanExtra("is_from_intro", false)

            if (isFromBasicList) {
                // The string template turns a missing extra into the text "null" rather than an
                // empty string, so basicServerData is never null.
                basicServerData = "${intent.getStringExtra("basic_server_data")}"
            }

            if (isFromPremiumList) {
                // Same as the basic case: a missing extra becomes the text "null".
                premiumServerData = "${intent.getStringExtra("premium_server_data")}"
            }
        }

    }

}
