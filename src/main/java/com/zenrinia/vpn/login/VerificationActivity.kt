/*
 * Drives the email-verification screen shown after sign-up or login, where the user can open a
 * mail app, resend the verification mail or confirm that they have already verified. The intent
 * extras set whether the screen came from the premium server list and whether it came from login,
 * and the stored login data fills in the email shown. Tapping "already verified" calls autologin
 * with the stored token. A verified user's data is saved and the wholesaler account is created,
 * and the onUserCreated callback then issues the login command. A bottom sheet is expanded on
 * success, and its continue button or a TV timer opens MainActivityNew, passing the premium server
 * data along when needed.
 */
package com.zenrinia.vpn.login

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProviders
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityVerificationBinding
import com.zenrinia.vpn.network.ApiHelper
import com.zenrinia.vpn.network.RetrofitBuilder
import com.zenrinia.vpn.network.Status
import com.zenrinia.vpn.network.ViewModelFactory
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.response_model.GuestLoginResponse
import com.zenrinia.vpn.response_model.LoginData
import com.zenrinia.vpn.utils.NetworkProvider
import com.zenrinia.vpn.view_model.CommonViewModel
import com.zenrinia.vpn.wholesaler.WholesalerListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson

/**
 * Acts as its own click handler for every tappable view and as the wholesaler account listener;
 * only onUserCreated among those callbacks does any work.
 */
class VerificationActivity : BaseActivity(), View.OnClickListener, WholesalerListener {

    private lateinit var binding: ActivityVerificationBinding
    /**
     * Set from the "is_from_login" extra; decides whether Edit just finishes back to the caller or
     * starts a new LoginActivity.
     */
    var isFromLogin = false
    /**
     * Set from "is_from_premium_list"; when true, both ways to the home screen ask MainActivityNew
     * to connect straight to the premium server in premiumServerData.
     */
    var isFromPremiumList = false
    private lateinit var verifyBottomSheetBehavior: BottomSheetBehavior<LinearLayoutCompat>
    private lateinit var viewModel: CommonViewModel
    /**
     * Read from the intent only when isFromPremiumList is set and forwarded unchanged as the
     * "premium_server_data" extra.
     */
    var premiumServerData = ""
    val gson: Gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.setScreenOrientation(this.resources.getBoolean(R.bool.isTv))
        // The behavior is taken from the sheet inside the included bottom layout, and
        // showBackgroundBottomSheet toggles its state later.
        verifyBottomSheetBehavior = BottomSheetBehavior.from(binding.bottomLayout.bottomSheet)
        verifyBottomSheetBehavior.setDraggable(true)
        // The factory injects an ApiHelper over the Retrofit service, so autologin and
        // resendVerificationMail both go through this view model.
        viewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelper(RetrofitBuilder.apiService))
        )[CommonViewModel::class.java]
        // Registered here so that account callbacks such as onUserCreated reach this activity
        // while it is showing.
        MainApplication.wholesalerData.setAccountListener(this)
        if (intent != null) {
            isFromPremiumList = intent.getBooleanExtra("is_from_premium_list", false)
            isFromLogin = intent.getBooleanExtra("is_from_login", false)
            if (isFromPremiumList) {
                premiumServerData = intent.getStringExtra("premium_server_data").toString()
            }
            // The email from the intent takes priority here. If it is absent, the !! on
            // getLoginData throws when nothing is stored, and the empty catch leaves tvEmail with
            // its layout text.
            try {
                val email = intent.getStringExtra("email")
                if (!email.isNullOrEmpty()) {
                    val content = SpannableString(email)
                    content.setSpan(UnderlineSpan(), 0, content.length, 0)
                    binding.tvEmail.text = content
                } else {
                    val createUserData = this.getLoginData()!!
                    if (createUserData.user.email.isNotEmpty()) {
                        val content = SpannableString(createUserData.user.email)
                        content.setSpan(UnderlineSpan(), 0, content.length, 0)
                        binding.tvEmail.text = content
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }
        // initData runs after the block above and writes tvEmail again from stored login data. A
        // non-empty stored email therefore replaces one passed in the intent.
        initData()
    }

    private fun initData() {
        binding.tvResend.setOnClickListener(this)
        binding.btnGoEmail.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.bottomLayout.llContinue.setOnClickListener(this)
        binding.tvAlreadyVerify.setOnClickListener(this)
        binding.tvEmail.setOnClickListener(this)
        binding.tvEdit.setOnClickListener(this)

        setupBackgroundBottomSheetDialog()

        // The resend, already-verified and edit labels each get an underline spanning the whole
        // string so they read as links.
        val content: SpannableString =
            SpannableString(resources.getString(R.string.resend_email))
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        binding.tvResend.setText(content)

        val contentAlreadyVerify: SpannableString =
            SpannableString(resources.getString(R.string.i_ve_already_verified))
        contentAlreadyVerify.setSpan(UnderlineSpan(), 0, contentAlreadyVerify.length, 0)
        binding.tvAlreadyVerify.setText(contentAlreadyVerify)

        val contentEdit: SpannableString =
            SpannableString(resources.getString(R.string.edit))
        contentEdit.setSpan(UnderlineSpan(), 0, contentEdit.length, 0)
        binding.tvEdit.setText(contentEdit)

        try{
            val createUserData = getLoginData()
            if (createUserData != null) {
                if (createUserData.user.email.isNotEmpty()) {
                    val content = SpannableString(createUserData.user.email)
                    content.setSpan(UnderlineSpan(), 0, content.length, 0)
                    binding.tvEmail.text = content
                }
            }
        }catch (e: Exception){
        }

    }


    /**
     * Dispatches on the clicked view's id. An unknown or null view matches no branch and does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }

            R.id.btnGoEmail, R.id.tvEmail -> {
                // ACTION_MAIN with CATEGORY_APP_EMAIL starts a mail app rather than composing a
                // message. The chooser titled "Email" lets the user pick one when several are
                // installed.
                val i = Intent(Intent.ACTION_MAIN)
                i.addCategory(Intent.CATEGORY_APP_EMAIL)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(Intent.createChooser(i, "Email"))
            }

            R.id.tvEdit -> {
                if (isFromLogin) {
                    finish()
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }

            R.id.tvResend -> {
                // The resend request is only made when a network is available; otherwise the
                // shared no-internet message is shown.
                if (NetworkProvider.isNetworkEnabled(this)) {
                    resendVerificationUserApiCall()
                } else {
                    this.showMsgNoInternet(this)
                }
            }

            R.id.llContinue -> {
                // NEW_TASK with CLEAR_TASK clears the existing task, so this screen is removed
                // even though only the non-premium branch calls finish.
                if (isFromPremiumList) {
                    MainApplication.sharedPref
                        .setBooleanDetail("is_premium_country_selected", true)
                    val i = Intent(this, MainActivityNew::class.java)
                    i.putExtra("is_direct_connect", true)
                    i.putExtra("is_premium_server_direct_connect", true)
                    i.putExtra("premium_server_data", premiumServerData)
                    i.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(i)
                } else {
                    val i = Intent(this, MainActivityNew::class.java)
                    i.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(i)
                    finish()
                }
            }

            R.id.tvAlreadyVerify -> {
                autoLoginApiCall()
            }
        }
    }

    /**
     * The callback is registered with empty state and slide handlers, so sheet movements currently
     * trigger nothing.
     */
    private fun setupBackgroundBottomSheetDialog() {
        verifyBottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * Re-registers on each resume so the wholesaler listener points back at this activity whenever
     * it returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        MainApplication.wholesalerData.setAccountListener(this)
    }

    /**
     * The token saved by setUserData already includes the "Bearer " prefix, so it is passed to
     * autologin unchanged.
     */
    private fun autoLoginApiCall() {
        val token = MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN")
        viewModel.autologin(token)
            .observe(this) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        hideCustomProgressDialog()
                        // The body goes through getDecryptResponse first and only then is parsed
                        // by Gson into GuestLoginResponse.
                        val response = getDecryptResponse(resource)
                        val resObj = gson.fromJson(response, GuestLoginResponse::class.java)
                        if (resObj.success) {
                            // Only a verified email stores the session and opens the sheet. An
                            // unverified account gets the dialog offering a resend, with the
                            // server message.
                            if (resObj.data.user.email_verification_status) {
                                setUserData(resObj.data)
                                showBackgroundBottomSheet()
                                // On TV the sheet is toggled again after 1500 ms, from expanded
                                // back to collapsed, and the app moves on by itself. On other
                                // devices the sheet stays open until the user taps continue.
                                if (resources.getBoolean(R.bool.isTv)) {
                                    // Use Handler to delay the action
                                    val handler = Handler(Looper.getMainLooper())
                                    handler.postDelayed({
                                        showBackgroundBottomSheet()
                                        navigateToHomeScreen()
                                    }, 1500)
                                }
                            } else {
                                showVerifyDialog(resObj.message)
                            }
                        } else {
                            // A success carries no Resource message: the server's is in the body.
                            showToastMessage(this, resObj.message)
                        }
                    }

                    Status.ERROR -> {
                        hideCustomProgressDialog()
                        showToastMessage(this, resource.message!!)
                    }

                    Status.LOADING -> {
                        showCustomProgressDialog(this)
                    }

                    Status.UNAUTHORIZED -> {
                        hideCustomProgressDialog()
                        showToastMessage(this, resource.message!!)
                        // The session is cleared after the toast, so a later autologin has no
                        // stored token to send.
                        clearUserData()
                    }
                }
            }
    }

    /**
     * Takes the same two routes as the continue button, so the TV timer and a manual tap end in
     * the same state.
     */
    private fun navigateToHomeScreen() {
        if (isFromPremiumList) {
            MainApplication.sharedPref
                .setBooleanDetail("is_premium_country_selected", true)
            val i = Intent(this, MainActivityNew::class.java)
            i.putExtra("is_direct_connect", true)
            i.putExtra("is_premium_server_direct_connect", true)
            i.putExtra("premium_server_data", premiumServerData)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(i)
        } else {
            val intent = Intent(this, MainActivityNew::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    private fun showVerifyDialog(message: String) {
        // The layout is inflated with no parent because AlertDialog.Builder attaches it through
        // setView.
        val view: View = this.layoutInflater.inflate(R.layout.verify_dialog_layout, null)
        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .show()
        // A transparent window background lets the rounded look of the inflated layout show
        // without the default dialog frame.
        if (dialog.window != null) dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnResend: AppCompatTextView = view.findViewById(R.id.btnResend)
        val btnCancel: AppCompatTextView = view.findViewById(R.id.btnCancel)
        btnCancel.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        btnResend.setOnClickListener(View.OnClickListener {
            // The dialog is dismissed before the request starts, so the progress dialog shown on
            // LOADING is not stacked above it.
            dialog.dismiss()
            resendVerificationUserApiCall()
        })
    }

    /**
     * Stores the whole LoginData as JSON, the bearer token and the logged-in flag. The wholesaler
     * setup below runs only for a verified email.
     */
    private fun setUserData(loginData: LoginData) {
        val userJson = Gson().toJson(loginData)
        MainApplication.sharedPref.setStringDetail("PREFS_USER_DATA", userJson)
        MainApplication.sharedPref.setStringDetail("PREFS_AUTH_TOKEN", "Bearer " + loginData.token)
        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_APP_LOGIN", true)
        if (loginData.user.email_verification_status) {
            MainApplication.wholesalerData.initWholesalerSDK()
            val billingManager = (application as MainApplication).billingManager
            var isVPNOneYearSubscribed = false
            // The last matching purchase in the list wins. For example, with purchases [yearly,
            // monthly] the flag ends false, and with [monthly, yearly] it ends true; other
            // products leave it unchanged.
            for (i in billingManager.purchaseList.indices) {
                val purchase = billingManager.purchaseList[i]
                if (purchase.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingyearly") {
                    isVPNOneYearSubscribed = true
                }
                if (purchase.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingmonthly") {
                    isVPNOneYearSubscribed = false
                }
            }
            // A null or empty country code falls back to "US" before it is sent with the plan
            // length.
            var countryCode = getCurrentCountry()
            if (countryCode.isNullOrEmpty()) {
                countryCode = "US"
            }
            MainApplication.wholesalerData
                .onCreateUserClicked(if (isVPNOneYearSubscribed) "12" else "1", countryCode)
            // Marked only after the wholesaler user creation has been requested, in the verified
            // branch.
            MainApplication.sharedPref.setBooleanDetail("PREFS_IS_VERIFY_USER", true)
        }
    }

    /**
     * Shares the token and the status handling of autoLoginApiCall. A successful response only
     * shows the server's message in a short toast, and nothing is saved.
     */
    private fun resendVerificationUserApiCall() {
        val token = MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN")
        viewModel.resendVerificationMail(token)
            .observe(this) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        hideCustomProgressDialog()
                        val response = getDecryptResponse(resource)
                        val resObj = gson.fromJson(response, GuestLoginResponse::class.java)
                        // Prefixing an empty string makes the text "null" instead of failing when
                        // the parsed message is null.
                        Toast.makeText(this, "" + resObj.message, Toast.LENGTH_SHORT).show()
                    }

                    Status.ERROR -> {
                        hideCustomProgressDialog()
                        showToastMessage(this, resource.message!!)
                    }

                    Status.LOADING -> {
                        showCustomProgressDialog(this)
                    }

                    Status.UNAUTHORIZED -> {
                        hideCustomProgressDialog()
                        showToastMessage(this, resource.message!!)
                        clearUserData()
                    }
                }
            }
    }

    /**
     * Toggles the sheet. Anything other than expanded, including collapsed or a state in between,
     * becomes expanded, and expanded becomes collapsed.
     */
    private fun showBackgroundBottomSheet() {
        if (verifyBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            verifyBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            verifyBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Connection and login callbacks are left empty because this screen does not react to VPN
     * state.
     */
    override fun onServerConnecting() {

    }

    override fun onServerConnected() {

    }

    override fun onServerConnectFailed() {

    }

    override fun onServerDisconnected() {

    }

    override fun loginSuccess() {

    }

    override fun loginFailed() {

    }

    /**
     * Called once the wholesaler user requested in setUserData is created. The login command is
     * then applied so the new account is signed in.
     */
    override fun onUserCreated() {
        MainApplication.wholesalerData.applyLoginCommand()
    }

    override fun onUserCreatedFailed() {

    }
}
