package com.zenrinia.vpn.newdesign.kp.salespage

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.android.billingclient.api.Purchase
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.login.LoginActivity
import com.zenrinia.vpn.login.VerificationActivity
import com.zenrinia.vpn.network.Status
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.kp.intro.WhatsNewScreenActivity
import com.zenrinia.vpn.response_model.EmptyDataResponse
import com.zenrinia.vpn.response_model.GuestLoginResponse
import com.zenrinia.vpn.response_model.LoginData
import com.zenrinia.vpn.view_model.CommonViewModel
import com.google.gson.Gson
import com.ups.purshaselib.ProductInApp

class NewSalePageActivity : BaseActivity(), View.OnClickListener, ProductInApp {
    private val gson = Gson()
    private lateinit var viewModel: CommonViewModel
    private var isFromHome = false
    private var isFromList = false
    private var isFromIntro = false

    private var isFromBasicList = false

    private var basicServerData = ""
    private var premiumServerData = ""

    override fun serviceDisconnected() {
    }

    override fun productList(purchase: List<Purchase>) {
    }

    override fun serviceTimeOut() {
    }

    override fun isPurchased(sku: String) {
        when (sku) {
            "com.vpn.super.unlimited.proxy.open.free.monthly" -> {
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

            "com.vpn.super.unlimited.proxy.open.free.streamingmonthly" -> {
                MainApplication.sharedPref.setBooleanDetail("is_premium_user", true)
                MainApplication.sharedPref.setBooleanDetail("PREFS_APP_SUBSCRIBED", true)
                MainApplication.sharedPref.setBooleanDetail("is_buy_plan", true)
                MainApplication.sharedPref.setBooleanDetail(
                    "PREFS_IS_ENABLE_PREMIUM_SERVER",
                    true
                )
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

    override fun cancelByUser() {
    }

    override fun onPurchaseError() {
    }

    override fun featureNotSupported() {
    }

    override fun onNetworkError() {
    }

    override fun onBackPressed() {
        MainApplication.sharedPref.setIntDetail("premium_country_selected_pos", -1)
        super.onBackPressed()
        finish()
    }


    private fun storeSubscriptionDetailsApiCall(skuId: String) {
        var purchaseToken = ""
        var orderId = ""
        val list = (application as MainApplication).billingManager.purchaseList
        for (i in list) {
            if (i.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingyearly" || i.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingmonthly") {
                purchaseToken = i.purchaseToken
                orderId = i.orderId ?: ""
                MainApplication.sharedPref.setStringDetail("wholesaler_login_id", i.orderId)
            }
        }
        MainApplication.sharedPref.setBooleanDetail("is_premium_user_created", false)
        if (purchaseToken.isNullOrEmpty()) {
            storeSubscriptionDetailsApiCall(skuId)
        } else if (MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN").length < 12) {
            guestLoginApiCall(skuId)
        } else if (orderId.isNotEmpty()) {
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
                            MainApplication.sharedPref.setBooleanDetail(
                                "prefs_is_store_subscription_api_call",
                                true
                            )
                            navigateToNextScreen()
                        }

                        Status.ERROR -> {
                            // Hide loading UI
                            hideCustomProgressDialog()
                            navigateToNextScreen()
                        }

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

    private fun navigateToNextScreen() {
        Toast.makeText(this, "SUCCESS", Toast.LENGTH_SHORT).show()
        if (isFromIntro) {
            MainApplication.sharedPref.setBooleanDetail("PREFS_IS_SALES_SCREEN_DONE", true)
            startActivity(Intent(this, WhatsNewScreenActivity::class.java))
            intent.putExtra("is_subscribed", true)
            finish()
        } else {
            if (MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN")) {
                if (!MainApplication.sharedPref.getBooleanDetail("PREFS_IS_VERIFY_USER")) {
                    val intent = Intent(this, VerificationActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this, MainActivityNew::class.java)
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

    private fun guestLoginApiCall(skuId: String) {

        MainApplication.sharedPref.getStringDetail("PREFS_ENCRYPTION_KEY")
        viewModel.guestLogin(
            deviceID,
            packageManager.getPackageInfo(packageName, 0).versionName,
            deviceName,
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

    private fun setData(data: LoginData, skuId: String) {
        if (data.token != null) {
            MainApplication.sharedPref.setStringDetail(
                "PREFS_AUTH_TOKEN",
                "Bearer ${data.token}"
            )
        }
        MainApplication.sharedPref.setStringDetail(
            "PREFS_USER_DATA",
            data.toString()
        )
        if (data.user.is_profile_completed()) {
            MainApplication.sharedPref.setBooleanDetail("PREFS_IS_APP_LOGIN", true)
        }

        if (data.user.email_verification_status) {
            MainApplication.sharedPref.setBooleanDetail("PREFS_IS_VERIFY_USER", true)
        }
        storeSubscriptionDetailsApiCall(skuId)
    }
}
