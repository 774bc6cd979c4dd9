/*
 * Lets the user confirm deleting their account, calls the delete endpoint through CommonViewModel
 * and, on success, resets the stored login flags and user data. It then opens a fresh guest
 * session through guestLogin, saves the returned token with a Bearer prefix and restarts
 * MainActivityNew in a new task. Each call returns an observable result whose LOADING, SUCCESS,
 * ERROR and UNAUTHORIZED states drive the progress dialog and toasts. Guest login starts only from
 * the delete call's success branch, so the two requests always run in that order.
 */
package com.zenrinia.vpn.newdesign.kp.delete_account

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityDeleteAccountBinding
import com.zenrinia.vpn.network.ApiHelper
import com.zenrinia.vpn.network.RetrofitBuilder
import com.zenrinia.vpn.network.Status
import com.zenrinia.vpn.network.ViewModelFactory
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.response_model.EmptyDataResponse
import com.zenrinia.vpn.response_model.GuestLoginResponse
import com.zenrinia.vpn.view_model.CommonViewModel
import com.google.gson.Gson

class DeleteAccountActivity : BaseActivity() {
    private lateinit var viewModel: CommonViewModel
    private lateinit var binding: ActivityDeleteAccountBinding
    val gson = Gson()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setScreenOrientation(resources.getBoolean(R.bool.isTv))

        // The view model is built with a factory that wraps ApiHelper over
        // RetrofitBuilder.apiService. It must be set here before any button can trigger
        // deleteAccountApiCall, which reads the lateinit field.
        viewModel =
            ViewModelProviders.of(this, ViewModelFactory(ApiHelper(RetrofitBuilder.apiService)))
                .get(CommonViewModel::class.java)

        // Both the close icon and the "don't delete" button leave the screen without any network
        // call.
        binding.ivClose.setOnClickListener {
            onBackPressed()
        }
        binding.btnDelete.setOnClickListener {
            deleteAccountApiCall()
        }
        binding.btnDontDelete.setOnClickListener {
            onBackPressed()
        }
    }

    private fun deleteAccountApiCall() {

        val authToken = MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN")
        val lang = MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
        val gson = Gson()
        // Each tap requests deleteAccount again and attaches a new observer tied to this
        // activity's lifecycle.
        viewModel.deleteAccount(lang)
            .observe(this) {
                when (it.status) {
                    Status.SUCCESS -> {
                        hideCustomProgressDialog()
                        // The response is passed through getDecryptResponse before Gson parses it
                        // into EmptyDataResponse.
                        val data = gson.fromJson(
                            getDecryptResponse(it),
                            EmptyDataResponse::class.java
                        )

                        // When success is false, the dialog has already been hidden and nothing
                        // else happens, so the user stays on this screen.
                        if (data.success) {
                            if(data.message!=null){
                                Toast.makeText(this, data.message, Toast.LENGTH_SHORT).show()
                            }else{
                                // This fallback text is used only when the server sends no
                                // message.
                                Toast.makeText(this, "Account has been deleted successfully", Toast.LENGTH_SHORT).show()
                            }
                            // These resets mark the device as logged out and unverified, and blank
                            // the user data, before guest login replaces the auth token.
                            MainApplication.sharedPref.setBooleanDetail(
                                "PREFS_IS_APP_LOGIN",
                                false
                            )
                            MainApplication.sharedPref.setBooleanDetail(
                                "PREFS_IS_VERIFY_USER",
                                false
                            )
                            MainApplication.sharedPref.setStringDetail(
                                "PREFS_USER_DATA",
                                ""
                            )
                            MainApplication.sharedPref.setBooleanDetail(
                                "prefs_is_store_subscription_api_call",
                                false
                            )
                            guestLoginApiCall()
                        }
                    }

                    // ERROR and UNAUTHORIZED only hide the dialog and show the user no message.
                    Status.ERROR -> {
                        hideCustomProgressDialog()
                    }

                    Status.LOADING -> {
                        showCustomProgressDialog(this)
                    }

                    Status.UNAUTHORIZED -> {
                        hideCustomProgressDialog()
                    }

                    else -> {}
                }
            }
    }

    private fun guestLoginApiCall() {
        // The app version is sent with the device id, the device name, the FCM token (empty if
        // unset) and the fixed value "A".
        val appVersion: String = packageManager.getPackageInfo(packageName, 0).versionName
        val deviceId = getDeviceID()
        val deviceName = getDeviceName()
        val fcmToken = MainApplication.sharedPref.getStringDetail("PREFS_FCM_TOKEN", "")
        val encryptionKey = MainApplication.sharedPref.getStringDetail("PREFS_ENCRYPTION_KEY")
        viewModel.guestLogin(deviceId, appVersion, deviceName, fcmToken, "A")
            .observe(this) { response ->
                when (response.status) {
                    // Unlike the delete call, this flow never shows or hides the progress dialog.
                    Status.SUCCESS -> {
                        val data = gson.fromJson(
                            getDecryptResponse(response),
                            GuestLoginResponse::class.java
                        )
                        if (data.success) {
                            // The token is asserted non-null, and only a non-empty one is saved.
                            // For example, a token of abc is stored as "Bearer abc".
                            if (data.data.token!!.isNotEmpty()) {
                                MainApplication.sharedPref.setStringDetail(
                                    "PREFS_AUTH_TOKEN",
                                    "Bearer ${data.data.token}"
                                )
                                val intent = Intent(this, MainActivityNew::class.java)
                                // NEW_TASK combined with CLEAR_TASK discards this activity and its
                                // back stack, so Back cannot return to the delete screen.
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                            }
                        }
                    }

                    Status.ERROR -> {
                        showToastMessage(this, response.message!!)
                    }

                    // An unauthorized guest login shows the server message and also calls
                    // clearUserData.
                    Status.UNAUTHORIZED -> {
                        showToastMessage(this, response.message!!)
                        clearUserData()
                    }

                    else -> {}
                }
            }
    }
}
