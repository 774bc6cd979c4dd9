/*
 * Screen that takes an email address and requests a password reset through CommonViewModel. A text
 * watcher restyles the input card and the Send button as the user types. Both the Send button and
 * the keyboard's Next action run checkValidation. It rejects empty or malformed input or a missing
 * network, and otherwise calls forgotPasswordApiCall. That call observes the LiveData result,
 * decrypts and parses the success reply, shows its message and closes the screen only when the
 * server reports success.
 */
package com.zenrinia.vpn.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityForgotPasswordBinding
import com.zenrinia.vpn.network.ApiHelper
import com.zenrinia.vpn.network.RetrofitBuilder
import com.zenrinia.vpn.network.Status
import com.zenrinia.vpn.network.ViewModelFactory
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.response_model.EmptyDataResponse
import com.zenrinia.vpn.utils.NetworkProvider
import com.zenrinia.vpn.view_model.CommonViewModel
import com.google.gson.Gson

class ForgotPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityForgotPasswordBinding
    private lateinit var viewModel: CommonViewModel
    /**
     * One Gson instance is reused to parse every decrypted response.
     */
    val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setScreenOrientation(resources.getBoolean(R.bool.isTv))

        // Initialise View Model
        viewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelper(RetrofitBuilder.apiService))
        ).get(CommonViewModel::class.java)

        // The listeners registered here and in nextClick reach viewModel through checkValidation,
        // so viewModel must be assigned before they can fire.
        initData()

        nextClick(binding.edtEmail)
    }

    private fun nextClick(edtEmail: AppCompatEditText) {
        // Returning true consumes the Next action, so focus does not move on and the form is
        // submitted instead. Any other action returns false and gets default handling.
        edtEmail.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkValidation()
                return@setOnEditorActionListener true
            }
            false
        }

    }

    private fun initData() {
        binding.cvEmailForgot.setCardBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.card_bg_color_default
            )
        )
        binding.cvEmailForgot.setStrokeColor(
            ContextCompat.getColor(
                this,
                R.color.card_stroke_color_default
            )
        )

        // The button starts dimmed and non-clickable until the user types.
        binding.btnSend.isClickable = false
        binding.btnSend.alpha = 0.5F

        binding.edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // On TV this styling is skipped, so the card colours and button state stay as
                // initData set them.
                if (!resources.getBoolean(R.bool.isTv)) {
                    // Clearing the field restores the default colours and the 0.5 alpha.
                    // checkValidation still rejects empty input if Send is pressed.
                    if (s.isNullOrEmpty()) {
                        binding.cvEmailForgot.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@ForgotPasswordActivity,
                                R.color.card_bg_color_default
                            )
                        )
                        binding.cvEmailForgot.setStrokeColor(
                            ContextCompat.getColor(
                                this@ForgotPasswordActivity,
                                R.color.card_stroke_color_default
                            )
                        )
                        binding.btnSend.isClickable = true
                        binding.btnSend.alpha = 0.5F

                    } else {
                        // With any text present, the card switches to the selected colours and the
                        // button to full opacity.
                        binding.cvEmailForgot.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@ForgotPasswordActivity,
                                R.color.card_bg_color_selected
                            )
                        )
                        binding.cvEmailForgot.setStrokeColor(
                            ContextCompat.getColor(
                                this@ForgotPasswordActivity,
                                R.color.card_stroke_color_selected
                            )
                        )
                        binding.btnSend.isClickable = true
                        binding.btnSend.alpha = 1F

                    }
                }
            }
        })

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.btnSend.setOnClickListener {
            checkValidation()
        }
    }

    /**
     * Check Validation of Edit Text
     */
    private fun checkValidation() {
        if (binding.edtEmail.text.isNullOrEmpty()) {
            Toast.makeText(this, "" + getString(R.string.enter_email), Toast.LENGTH_SHORT).show()
        } else if (!binding.edtEmail.text.toString().trim().isValidEmail()) {
            Toast.makeText(this, "" + getString(R.string.enter_valid_email), Toast.LENGTH_SHORT)
                .show()
        } else if (NetworkProvider.isNetworkEnabled(this)) {
            // The keyboard is hidden before the request starts.
            hideKeyboard(binding.edtEmail)
            forgotPasswordApiCall()
        } else {
            Toast.makeText(
                this,
                "" + resources.getString(R.string.check_internet),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Forgot Password Api Call
     */
    private fun forgotPasswordApiCall() {
        // SUCCESS, ERROR and UNAUTHORIZED each revert this animation. Any other status leaves it
        // running.
        binding.btnSend.startAnimation()
        val authToken = MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN")
        val email = binding.edtEmail.text.toString().trim()
        // The result is observed with this activity as lifecycle owner, so updates stop once the
        // activity is destroyed.
        viewModel.forgotPassword(authToken, email)
            .observe(this, { userResponse ->
                when (userResponse.status) {
                    Status.SUCCESS -> {
                        // The decrypted string is parsed as EmptyDataResponse. Its message is
                        // always shown, but the screen closes only when success is true, so a
                        // rejected email leaves the form open for another try.
                        val decryptedResponse = getDecryptResponse(userResponse)
                        val commonResponse =
                            gson.fromJson(decryptedResponse, EmptyDataResponse::class.java)
                        Toast.makeText(this, "" + commonResponse.message, Toast.LENGTH_LONG).show()
                        binding.btnSend.startMorphRevertAnimation()
                        if (commonResponse.success) {
                            finish()
                        }
                    }
                    Status.ERROR -> {
                        binding.btnSend.startMorphRevertAnimation()
                        showSomethingWentWrong(this@ForgotPasswordActivity)
                    }
                    // On an unauthorized reply, the server's message is shown and then the stored
                    // user data is cleared.
                    Status.UNAUTHORIZED -> {
                        binding.btnSend.startMorphRevertAnimation()
                        showToastMessage(this@ForgotPasswordActivity, userResponse.message!!)
                        clearUserData()
                    }
                    else -> {
                    }
                }
            })
    }

    private fun CharSequence?.isValidEmail() =
        !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
