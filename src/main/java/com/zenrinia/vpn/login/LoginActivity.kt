/*
 * Drives a two-step email and password sign-in screen. The first valid email reveals the password
 * card, and the second submit checks the password, the terms checkbox and connectivity before
 * calling the login endpoint through CommonViewModel. A successful login stores the user JSON, a
 * bearer token and a logged-in flag in MainApplication.sharedPref. It then registers a wholesaler
 * identity built from a stored order ID or the billing purchases, and finally routes to the main
 * screen or to email verification. The same preferences hold the selected language, which picks
 * the character ranges of the terms and privacy links, and the flags that gate wholesaler user
 * creation.
 */
package com.zenrinia.vpn.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityLoginBinding
import com.zenrinia.vpn.network.ApiHelper
import com.zenrinia.vpn.network.RetrofitBuilder
import com.zenrinia.vpn.network.Status
import com.zenrinia.vpn.network.ViewModelFactory
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.activtiy.ui.PrivacyPolicyActivity
import com.zenrinia.vpn.response_model.GuestLoginResponse
import com.zenrinia.vpn.response_model.LoginData
import com.zenrinia.vpn.utils.LOGGER
import com.zenrinia.vpn.utils.NetworkProvider
import com.zenrinia.vpn.view_model.CommonViewModel
import com.zenrinia.vpn.wholesaler.WholesalerListener
import com.google.gson.Gson

/**
 * Login screen that is also the click listener for its own views and the listener for wholesaler
 * account events, which it registers in both onCreate and onResume.
 */
class LoginActivity : BaseActivity(), View.OnClickListener, WholesalerListener {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var viewModel: CommonViewModel
    /**
     * Set from the is_from_premium_list extra. It decides whether back and close reopen
     * MainActivityNew or only finish, and whether the verified path starts a direct premium
     * connection.
     */
    var isFromPremiumList: Boolean = false
    /**
     * Passed unchanged from the launching intent to MainActivityNew or VerificationActivity.
     * Because it is built with a string template, a missing extra becomes the text null rather
     * than an empty string.
     */
    var premiumServerData: String = ""
    /**
     * False until the first successful email check; while false, checkValidation only reveals the
     * password card instead of logging in. On TV the login button sets it true, so the password is
     * checked on the first press.
     */
    var isPasswordFieldShown: Boolean = false

    /**
     * Order matters here: the binding must exist before setListener, which disables the login
     * button, and the intent extras are read before initData and before any navigation uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // R.bool.isTv is a resource flag that this class reads throughout to split TV behaviour
        // from phone and tablet behaviour.
        setScreenOrientation(resources.getBoolean(R.bool.isTv))

        // The factory supplies an API helper built on the shared Retrofit service;
        // ViewModelProviders returns the same CommonViewModel for this activity across
        // configuration changes.
        viewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelper(RetrofitBuilder.apiService))
        ).get(CommonViewModel::class.java)

        // Makes the wholesaler callbacks further down, such as onUserCreated and loginSuccess,
        // arrive at this activity.
        MainApplication.wholesalerData.setAccountListener(this)

        setListener()

        if (intent != null) {
            isFromPremiumList = intent.getBooleanExtra("is_from_premium_list", false)

            // The server data extra is read only on the premium-list path; otherwise
            // premiumServerData keeps its empty value.
            if (isFromPremiumList) {
                premiumServerData = "${intent.getStringExtra("premium_server_data")}"
            }
        }

        initData()

        if (!resources.getBoolean(R.bool.isTv)) {
            // On phones and tablets the scroll to the bottom waits 500 ms, so it runs after the
            // view hierarchy has been laid out and keeps the form fields in view.
            binding.scrollView.postDelayed({
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }, 500)
        }

        // Both fields send the keyboard's Next action to checkValidation, so submitting from
        // either field follows the same two-step flow as the login button.
        nextClick(binding.etEmail)

        doneClick(binding.etPassword)
    }

    /**
     * Returning true consumes the Next action after validating; any other action returns false and
     * keeps the editor's default handling.
     */
    private fun doneClick(etPassword: AppCompatEditText) {
        etPassword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkValidation()
                true
            } else {
                false
            }
        }
    }

    /**
     * Same handling as doneClick, attached to the email field, so pressing Next on a valid email
     * reveals the password card.
     */
    private fun nextClick(etEmail: AppCompatEditText) {
        etEmail.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkValidation()
                true
            } else {
                false
            }
        }
    }


    /**
     * Puts this activity back as the wholesaler listener whenever it returns to the foreground,
     * and repeats the delayed scroll on phones and tablets.
     */
    override fun onResume() {
        super.onResume()
        MainApplication.wholesalerData.setAccountListener(this)

        if (!resources.getBoolean(R.bool.isTv)) {
            binding.scrollView.postDelayed({
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }, 500)
        }
    }

    /**
     * Sets up field styling, the rule that enables the login button, the remote header list, the
     * prefilled email and the language-specific links in tvText. It runs once, from onCreate,
     * after the intent extras are read.
     */
    private fun initData() {

        if (!resources.getBoolean(R.bool.isTv)) {
            // Cards start in the default colours; on TV the layout's own card colours are left as
            // they are.
            binding.cvEmail.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.card_bg_color_default
                )
            )
            binding.cvEmail.setStrokeColor(
                ContextCompat.getColor(
                    this,
                    R.color.card_stroke_color_default
                )
            )

            binding.cvPassword.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.card_bg_color_default
                )
            )
            binding.cvPassword.setStrokeColor(
                ContextCompat.getColor(
                    this,
                    R.color.card_stroke_color_default
                )
            )
        }


        // Keeps the login button enabled only when the email is non-empty and cbTerms is checked.
        // The cbTerms click applies the same rule, so either change re-evaluates it. Example:
        // typing the first character with the box unchecked keeps alpha at 0.5 and the button
        // unclickable.
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Phones and tablets also switch the email card between the default and selected
                // colours.
                if (!resources.getBoolean(R.bool.isTv)) {
                    if (s.isNullOrEmpty()) {
                        binding.cvEmail.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@LoginActivity,
                                R.color.card_bg_color_default
                            )
                        )
                        binding.cvEmail.setStrokeColor(
                            ContextCompat.getColor(
                                this@LoginActivity,
                                R.color.card_stroke_color_default
                            )
                        )

                        binding.btnLogin.isClickable = false
                        binding.btnLogin.alpha = 0.5f

                    } else {

                        binding.cvEmail.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@LoginActivity,
                                R.color.card_bg_color_selected
                            )
                        )

                        binding.cvEmail.setStrokeColor(
                            ContextCompat.getColor(
                                this@LoginActivity,
                                R.color.card_stroke_color_selected
                            )
                        )

                        if (binding.cbTerms.isChecked) {
                            binding.btnLogin.isClickable = true
                            binding.btnLogin.alpha = 1.0f
                        } else {
                            binding.btnLogin.isClickable = false
                            binding.btnLogin.alpha = 0.5f
                        }
                    }
                } else {
                    // On TV the card colours stay unchanged and only the button's clickability
                    // follows the email and checkbox rule.
                    if (s.isNullOrEmpty()) {
                        binding.btnLogin.isClickable = false
                    } else {
                        if (binding.cbTerms.isChecked) {
                            binding.btnLogin.isClickable = true
                            binding.btnLogin.alpha = 1.0f
                        } else {
                            binding.btnLogin.isClickable = false
                        }

                    }

                }

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Password text only drives the card colours on phones and tablets; it does not affect
        // whether the login button is enabled.
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                if (!resources.getBoolean(R.bool.isTv)) {
                    if (s.isNullOrEmpty()) {
                        binding.cvPassword.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@LoginActivity,
                                R.color.card_bg_color_default
                            )
                        )
                        binding.cvPassword.setStrokeColor(
                            ContextCompat.getColor(
                                this@LoginActivity,
                                R.color.card_stroke_color_default
                            )
                        )
                    } else {

                        binding.cvPassword.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@LoginActivity,
                                R.color.card_bg_color_selected
                            )
                        )

                        binding.cvPassword.setStrokeColor(
                            ContextCompat.getColor(
                                this@LoginActivity,
                                R.color.card_stroke_color_selected
                            )
                        )
                    }
                }

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // getSalesPageData returns the remote login texts or null. Null falls back to showing the
        // static llLoginTex block from the layout.
        val firebaseResponse = getSalesPageData()
        if (firebaseResponse != null) {

            setTextData(
                binding.tvLoginTitle,
                firebaseResponse.login_data.tittle,
                firebaseResponse.login_data.text_color,
                firebaseResponse.login_data.text_size,
                firebaseResponse.login_data.text_size_tablet,
                firebaseResponse.login_data.text_size_tv
            )

            val inflater: LayoutInflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // llLoginList is cleared first so that the rows built below are the only ones in it.
            val llLoginTex = findViewById(R.id.llLoginList) as ViewGroup

            llLoginTex.removeAllViews()

            val dataList = firebaseResponse.login_data.loginList

            if (dataList.isNotEmpty()) {

                // Builds one item_login_list row per entry. Each row is added at index i, so the
                // rows keep the list order, and its tag records the same index.
                for (i in dataList.indices) {
                    val dataList = dataList[i]

                    val inflatedLayout: ViewGroup =
                        inflater.inflate(R.layout.item_login_list, null) as ViewGroup

                    val lp = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    inflatedLayout.layoutParams = lp

                    val tvSubHeader = inflatedLayout.findViewById(R.id.tvSubHeader) as AppCompatTextView

                    setTextData(
                        tvSubHeader,
                        dataList.title,
                        dataList.text_color,
                        dataList.text_size,
                        dataList.text_size_tablet,
                        dataList.text_size_tv
                    )

                    inflatedLayout.tag = i
                    llLoginTex.addView(inflatedLayout, i)

                }

            }

        } else {
            binding.llLoginTex.visibility = View.VISIBLE
        }

        // Prefills the email only when stored login data exists and its email is non-empty.
        try {
            val loginData: LoginData? = getLoginData()
            if (loginData != null) {
                if (loginData.user.email.length > 0) {
                    binding.etEmail.setText(loginData.user.email)
                }
            }
        } catch (e: Exception) {
            // incomplete stored login data leaves the field empty
        }


        // span offsets match the translated i_read_policy text of each language
        if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE",
                "en"
            ) == "en"
        ) {
            // Each range is start inclusive, end exclusive: 31 to 36 links the five characters at
            // indices 31 to 35 to the terms page, and 41 to 55 links fourteen characters to the
            // privacy page. A clickable span and a colour span share each range, so the link text
            // is both tappable and coloured.
            val sb =
                SpannableString(
                    resources.getString(
                        R.string.i_read_policy
                    )
                )
            var clickSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigateToWebViewScreen("TERMS_SELECTED")

                }
            }
            sb.setSpan(clickSpan, 31, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.link_color
                    )
                ), 31, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.tvText.text = sb
            // LinkMovementMethod is what routes taps inside the ClickableSpan ranges to their
            // onClick; without it the ranges would only be coloured.
            binding.tvText.movementMethod = LinkMovementMethod.getInstance()

            // clickSpan now points to a new object, while the span already attached keeps the
            // earlier one, so terms and privacy each keep their own handler.
            clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigateToWebViewScreen("PRIVACY_SELECTED")

                }
            }
            sb.setSpan(clickSpan, 41, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.link_color
                    )
                ), 41, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The final assignment comes after both pairs of spans are attached, with the body
            // text in black and only the link ranges in link_color.
            binding.tvText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.tvText.text = sb
            binding.tvText.movementMethod = LinkMovementMethod.getInstance()


        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE",
                "en"
            ) == "hi"
        ) {

            // Hindi ranges: terms 6 to 10, four characters, and privacy 14 to 27, thirteen
            // characters.
            val i_read_policy =
                SpannableString(
                    resources.getString(
                        R.string.i_read_policy
                    )
                )

            var clickSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigateToWebViewScreen("TERMS_SELECTED")

                }
            }
            i_read_policy.setSpan(clickSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            i_read_policy.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.link_color
                    )
                ), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.tvText.text = i_read_policy
            binding.tvText.movementMethod = LinkMovementMethod.getInstance()

            clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigateToWebViewScreen("PRIVACY_SELECTED")

                }
            }
            i_read_policy.setSpan(clickSpan, 14, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            i_read_policy.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.link_color
                    )
                ), 14, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.tvText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.tvText.text = i_read_policy
            binding.tvText.movementMethod = LinkMovementMethod.getInstance()

        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE",
                "en"
            ) == "fr"
        ) {

            // French ranges: terms 23 to 33, ten characters, and privacy 40 to 68, twenty-eight
            // characters.
            val i_read_policy =
                SpannableString(
                    resources.getString(
                        R.string.i_read_policy
                    )
                )

            var clickSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigateToWebViewScreen("TERMS_SELECTED")

                }
            }
            i_read_policy.setSpan(clickSpan, 23, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            i_read_policy.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.link_color
                    )
                ), 23, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.tvText.text = i_read_policy
            binding.tvText.movementMethod = LinkMovementMethod.getInstance()

            clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigateToWebViewScreen("PRIVACY_SELECTED")

                }
            }
            i_read_policy.setSpan(clickSpan, 40, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            i_read_policy.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.link_color
                    )
                ), 40, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.tvText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.tvText.text = i_read_policy
            binding.tvText.movementMethod = LinkMovementMethod.getInstance()

        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE",
                "en"
            ) == "es"
        ) {

            // Spanish ranges: terms 24 to 32, eight characters, and privacy 38 to 60, twenty-two
            // characters. A language code other than en, hi, fr or es matches no branch and leaves
            // tvText untouched.
            val i_read_policy =
                SpannableString(
                    resources.getString(
                        R.string.i_read_policy
                    )
                )

            var clickSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigateToWebViewScreen("TERMS_SELECTED")

                }
            }
            i_read_policy.setSpan(clickSpan, 24, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            i_read_policy.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.link_color
                    )
                ), 24, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.tvText.text = i_read_policy
            binding.tvText.movementMethod = LinkMovementMethod.getInstance()

            clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigateToWebViewScreen("PRIVACY_SELECTED")

                }
            }
            i_read_policy.setSpan(clickSpan, 38, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            i_read_policy.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.link_color
                    )
                ), 38, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.tvText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.tvText.text = i_read_policy
            binding.tvText.movementMethod = LinkMovementMethod.getInstance()

        }


    }

    /**
     * webLink is used as the extra key with the value true, so callers pass TERMS_SELECTED or
     * PRIVACY_SELECTED, the same keys the tvTerms and tvPrivacy clicks use. When offline, only a
     * toast is shown.
     */
    private fun navigateToWebViewScreen(webLink: String) {
        if (NetworkProvider.isNetworkEnabled(this)) {
            val intent = Intent(this, PrivacyPolicyActivity::class.java)
            intent.putExtra(webLink, true)
            startActivity(intent)
        } else {
            Toast.makeText(this, resources.getString(R.string.check_internet), Toast.LENGTH_SHORT)
                .show()
        }

    }

    /**
     * Applies remote text, colour and size. The size is chosen TV first, then tablet through
     * isTablet, then phone: with textSize 14, tablet 18 and TV 24, a tablet gets 18. The float is
     * read as scaled pixels, and Color.parseColor throws IllegalArgumentException for a colour
     * string it cannot parse.
     */
    private fun setTextData(
        tvTextView: AppCompatTextView,
        text: String,
        textColor: String,
        textSize: Int,
        textSizeTablet: Int,
        textSizeTv: Int,
    ) {
        tvTextView.text = text
        tvTextView.setTextColor(Color.parseColor(textColor))

        if (resources.getBoolean(R.bool.isTv)) {
            tvTextView.textSize = textSizeTv.toFloat()
        } else {
            if (isTablet(this)) {
                tvTextView.textSize = textSizeTablet.toFloat()
            } else {
                tvTextView.textSize = textSize.toFloat()
            }
        }

    }


    /**
     * Wires ten views to onClick and underlines the tvTerms and tvPrivacy texts. It also starts
     * the login button disabled and dimmed until the email watcher or the cbTerms click enables
     * it.
     */
    private fun setListener() {
        binding.ivBack.setOnClickListener(this)
        binding.tvForgotPassword.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvTerms.setOnClickListener(this)
        binding.cbTerms.setOnClickListener(this)
        binding.etEmail.setOnClickListener(this)
        binding.llMain.setOnClickListener(this)
        binding.etPassword.setOnClickListener(this)
        binding.ivClosed.setOnClickListener(this)


        val termString = SpannableString(resources.getString(R.string.terms))
        // Start 0 and the full length make the underline cover the whole string.
        termString.setSpan(UnderlineSpan(), 0, termString.length, 0)
        binding.tvTerms.text = termString

        val privacyString = SpannableString(resources.getString(R.string.privacy_policy))
        privacyString.setSpan(UnderlineSpan(), 0, privacyString.length, 0)
        binding.tvPrivacy.text = privacyString

        binding.btnLogin.isClickable = false
        binding.btnLogin.alpha = 0.5f

    }

    /**
     * super.onBackPressed finishes this activity first; outside the premium-list path
     * MainActivityNew is then opened, so back lands on the main screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!isFromPremiumList) {
            val i = Intent(this, MainActivityNew::class.java)
            startActivity(i)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Dispatches by view ID. Back and close follow the same rule as onBackPressed.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack, R.id.ivClosed -> {
                if (!isFromPremiumList) {
                    val i = Intent(this, MainActivityNew::class.java)
                    startActivity(i)
                    finish()
                } else {
                    finish()
                }
            }

            R.id.llMain -> {
                // llMain is the background container, and tapping it hides the keyboard; v is
                // non-null here because its id matched.
                hideKeyboard(v!!)
            }

            // On TV the soft keyboard is shown directly. Other devices wait 500 ms, scroll to the
            // bottom and then focus the field.
            R.id.etEmail -> {
                if (resources.getBoolean(R.bool.isTv)) {
                    if (resources.getBoolean(R.bool.isTv)) {
                        showSoftKeyboard(binding.etEmail)
                    }
                } else {
                    binding.scrollView.postDelayed({
                        binding.scrollView.fullScroll(View.FOCUS_DOWN)
                        binding.etEmail.requestFocus()
                    }, 500)
                }
            }

            R.id.etPassword -> {
                if (resources.getBoolean(R.bool.isTv)) {
                    if (resources.getBoolean(R.bool.isTv)) {
                        showSoftKeyboard(binding.etPassword)
                    }
                } else {
                    binding.scrollView.postDelayed({
                        binding.scrollView.fullScroll(View.FOCUS_DOWN)
                        binding.etPassword.requestFocus()
                    }, 500)
                }
            }

            // Recomputes the login button state after the box toggles, using the trimmed email;
            // the email watcher applies the same rule when the text changes.
            R.id.cbTerms -> {
                if (binding.cbTerms.isChecked && binding.etEmail.text.toString().trim().isNotEmpty()
                ) {
                    binding.btnLogin.isClickable = true
                    binding.btnLogin.alpha = 1.0f
                } else {
                    binding.btnLogin.isClickable = false
                    binding.btnLogin.alpha = 0.5f
                }

            }

            R.id.tvPrivacy -> {

                if (NetworkProvider.isNetworkEnabled(this)) {
                    val intent = Intent(this, PrivacyPolicyActivity::class.java)
                    intent.putExtra("PRIVACY_SELECTED", true)
                    startActivity(intent)
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.check_internet),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }


            }

            R.id.tvTerms -> {
                if (NetworkProvider.isNetworkEnabled(this)) {
                    val intent = Intent(this, PrivacyPolicyActivity::class.java)
                    intent.putExtra("TERMS_SELECTED", true)
                    startActivity(intent)
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.check_internet),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

            }

            R.id.tvForgotPassword -> {
                // The password is cleared before ForgotPasswordActivity opens, so the field is
                // empty when the user comes back.
                binding.etPassword.setText("")
                val i = Intent(this, ForgotPasswordActivity::class.java)
                startActivity(i)
            }

            R.id.btnLogin -> {

                // On TV the password step counts as already shown, so the first press validates
                // the email and the password together.
                if (resources.getBoolean(R.bool.isTv)) {
                    isPasswordFieldShown = true
                }

                checkValidation()


            }
        }
    }

    /**
     * Checks in order: email present, email format, then either reveals the password card on the
     * first pass or checks password length, terms and network on later passes. Each failure shows
     * one toast and stops, so only the first problem is reported.
     */
    private fun checkValidation() {
        if (binding.etEmail.text.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.enter_email), Toast.LENGTH_SHORT).show()
        } else if (!isValidEmail(binding.etEmail.text.toString().trim())) {
            Toast.makeText(
                this,
                getString(R.string.enter_valid_email),
                Toast.LENGTH_SHORT
            ).show()
        } else {

            if (isPasswordFieldShown) {
                if (binding.etPassword.text.isNullOrEmpty()) {
                    Toast.makeText(
                        this,
                        getString(R.string.enter_password),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (binding.etPassword.text.toString().trim().length < 6) {
                    Toast.makeText(
                        this,
                        getString(R.string.enter_valid_password),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {

                    if (!binding.cbTerms.isChecked) {
                        Toast.makeText(
                            this,
                            getString(R.string.allow_terms),
                            Toast.LENGTH_SHORT
                        ).show()


                        // On TV, focus moves to the checkbox so the remote can reach it next.
                        if (resources.getBoolean(R.bool.isTv)) {
                            binding.cbTerms.requestFocus()
                        }
                    } else {
                        if (NetworkProvider.isNetworkEnabled(this)) {
                            hideKeyboard(binding.etEmail)
                            // The wholesaler SDK is started before the login request and runs
                            // whatever the login result turns out to be.
                            initWholesalerSdk()
                            loginApiCall()
                        } else {
                            Toast.makeText(
                                this,
                                resources.getString(R.string.check_internet),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }

                }
            } else {
                // First pass: marks the password step as shown and reveals the card, with nothing
                // sent yet. Phones and tablets animate the card and scroll after 200 ms so it
                // comes into view.
                isPasswordFieldShown = true

                binding.cvPassword.visibility = View.VISIBLE

                if (!resources.getBoolean(R.bool.isTv)) {
                    val anim: Animation =
                        AnimationUtils.loadAnimation(this, R.anim.bounce_intro)
                    binding.cvPassword.startAnimation(anim)
                    binding.etPassword.requestFocus()

                    binding.scrollView.postDelayed({
                        binding.scrollView.fullScroll(View.FOCUS_DOWN)
                        binding.etPassword.requestFocus()
                    }, 200)
                }


            }


        }
    }

    /**
     * Starts the button's progress animation, then sends the stored auth token with the trimmed
     * email and password. The observer reacts to each status the LiveData emits; any status other
     * than the three handled leaves the animation running.
     */
    private fun loginApiCall() {
        binding.btnLogin.startAnimation()
        val authToken = MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN")
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()

        val gson = Gson()

        viewModel.login(
            authToken,
            email,
            password
        ).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    binding.btnLogin.stopAnimation()
                    // getDecryptResponse turns the resource into a JSON string, which Gson maps
                    // onto GuestLoginResponse.
                    val responseObj =
                        gson.fromJson(
                            getDecryptResponse(it),
                            GuestLoginResponse::class.java
                        )
                    // Only a true success flag stores the user and continues to the wholesaler
                    // step. A rejected login reverts the button and refocuses the password, and
                    // the server message is shown in both cases.
                    if (responseObj.success) {
                        setUserData(responseObj.data)
                    } else {
                        binding.btnLogin.startMorphRevertAnimation()
                        binding.etPassword.requestFocus()
                    }


                    Toast.makeText(
                        this@LoginActivity,
                        "" + responseObj.message,
                        Toast.LENGTH_LONG
                    ).show()

                }
                Status.ERROR -> {
                    showSomethingWentWrong(this@LoginActivity)
                    binding.btnLogin.startMorphRevertAnimation()
                }

                // An unauthorized reply reverts the button, shows the server message and clears
                // the stored user data.
                Status.UNAUTHORIZED -> {
                    binding.btnLogin.startMorphRevertAnimation()
                    showToastMessage(this@LoginActivity, it.message!!)
                    clearUserData()
                }

                else -> {

                }
            }
        }
    }

    /**
     * Stores the user as JSON, the token with a Bearer prefix (token abc becomes Bearer abc) and
     * the logged-in flag. These writes come before setWholesalerUserApiCall, which reads
     * PREFS_AUTH_TOKEN and therefore sends the new token.
     */
    private fun setUserData(data: LoginData) {
        val gson = Gson()
        MainApplication.sharedPref.setStringDetail(
            "PREFS_USER_DATA",
            gson.toJson(data)
        )
        MainApplication.sharedPref.setStringDetail(
            "PREFS_AUTH_TOKEN",
            "Bearer ${data.token}"
        )
        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_APP_LOGIN", true)

        binding.btnLogin.startMorphRevertAnimation()

        setWholesalerUserApiCall()

    }


    /**
     * Null or empty input is rejected before the platform email pattern is applied.
     */
    private fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }


    /**
     * Marks the user as verified in preferences, starts the wholesaler SDK and picks a plan from
     * the billing purchases. It creates the wholesaler user only while is_premium_user_created is
     * false, a flag set by loginSuccess and onUserCreated.
     */
    private fun initWholesalerSdk() {
        MainApplication.sharedPref.setBooleanDetail(
            "PREFS_IS_VERIFY_USER",
            true
        )
        MainApplication.wholesalerData.initWholesalerSDK()
        val billingManager = (application as MainApplication).billingManager
        val purchaseList = billingManager.purchaseList

        // The plan defaults to 1, and each purchase whose first product matches one of the two IDs
        // overwrites it, so the last match wins. Example: a purchase with the first ID followed by
        // one with the second ends at 1; the reverse order ends at 12.
        var selectedPlan: String = "1"

        for (purchases in purchaseList) {
            if (purchases.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingyearly") {
                selectedPlan = "12"
            }
            if (purchases.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingmonthly") {
                selectedPlan = "1"
            }
        }

        val countryFullName: String

        // A null or empty current country falls back to US.
        if (getCurrentCountry().isNullOrEmpty()) {
            countryFullName = "US"
        } else {
            countryFullName = getCurrentCountry()
        }

        if (!MainApplication.sharedPref.getBooleanDetail("is_premium_user_created")) {
            MainApplication.wholesalerData.onCreateUserClicked(
                selectedPlan,
                countryFullName
            )
        }


    }

    /**
     * Fills wholesaler_login_id from the purchases if it is not stored yet, then sends it with a
     * fixed domain suffix as the wholesaler user. Success and error both continue to
     * navigateToNextScreen; only an unauthorized reply stops here and clears the user.
     */
    private fun setWholesalerUserApiCall() {


        if (MainApplication.sharedPref.getStringDetail("wholesaler_login_id")
                .isNullOrEmpty()
        ) {
            val billingManager = (application as MainApplication).billingManager
            val purchaseList = billingManager.purchaseList

            // Each matching purchase overwrites the stored ID, so the orderId of the last match is
            // the one kept.
            for (purchases in purchaseList) {
                if (purchases.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingyearly"
                    || purchases.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingmonthly"
                ) {
                    MainApplication.sharedPref.setStringDetail(
                        "wholesaler_login_id",
                        purchases.orderId
                    )
                }
            }
        }

        val authToken = MainApplication.sharedPref.getStringDetail("PREFS_AUTH_TOKEN")
        val userData =
            MainApplication.sharedPref.getStringDetail("wholesaler_login_id") + "@wholesale.example"

        viewModel.setWholesalerUser(authToken, userData).observe(this) {

            when (it.status) {
                Status.SUCCESS -> {
                    getDecryptResponse(it)
                    navigateToNextScreen()
                }
                Status.ERROR -> {
                    showSomethingWentWrong(this@LoginActivity)
                    navigateToNextScreen()
                }

                Status.UNAUTHORIZED -> {
                    showToastMessage(this@LoginActivity, it.message!!)
                    clearUserData()
                }

                else -> {

                }
            }
        }
    }

    /**
     * Routes by the email_verification_status of the stored login data. Verified users go to
     * MainActivityNew with a cleared task, and unverified users go to VerificationActivity with
     * the email and the premium context.
     */
    private fun navigateToNextScreen() {
        val loginData: LoginData? = getLoginData()
        if (loginData?.user!!.email_verification_status) {
            if (isFromPremiumList) {
                // The premium-list path sets is_premium_country_selected and passes the server
                // data together with three direct-connect flags.
                MainApplication.sharedPref.setBooleanDetail(
                    "is_premium_country_selected",
                    true
                )
                val i = Intent(this, MainActivityNew::class.java)
                i.putExtra("is_direct_connect", true)
                i.putExtra("is_premium_server_direct_connect", true)
                i.putExtra("premium_server_data", premiumServerData)
                i.putExtra("isDirectConnect", true)
                // NEW_TASK with CLEAR_TASK removes the existing back stack, including this
                // activity, so back from the main screen does not return to login.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
            } else {
                val i = Intent(this, MainActivityNew::class.java)
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
            }
        } else {
            // Unverified users keep this activity on the stack and pass on the premium flag, the
            // server data and the trimmed email.
            val i = Intent(this, VerificationActivity::class.java)
            i.putExtra("is_from_login", true)
            i.putExtra("is_from_premium_list", isFromPremiumList)
            i.putExtra("premium_server_data", premiumServerData)
            i.putExtra("email", binding.etEmail.text.toString().trim())
            startActivity(i)
        }
    }

    /**
     * The connection callbacks of WholesalerListener have no handling on this screen.
     */
    override fun onServerConnected() {

    }

    override fun onServerConnecting() {

    }

    override fun onServerDisconnected() {

    }

    override fun onServerConnectFailed() {

    }

    /**
     * Marks the wholesaler user as created, so initWholesalerSdk skips onCreateUserClicked on
     * later logins.
     */
    override fun loginSuccess() {
        LOGGER("kp", "loginSuccess -->>> ")
        MainApplication.sharedPref.setBooleanDetail(
            "is_premium_user_created",
            true
        )
    }

    /**
     * After the user is created, the created flag is stored and the SDK login command is issued.
     */
    override fun onUserCreated() {
        LOGGER("kp", "onUserCreated -->>> ")
        MainApplication.sharedPref.setBooleanDetail(
            "is_premium_user_created",
            true
        )

        MainApplication.wholesalerData.applyLoginCommand()
    }

    /**
     * A failed creation still issues the login command. The created flag stays unset, so the next
     * call to initWholesalerSdk tries creation again.
     */
    override fun onUserCreatedFailed() {
        MainApplication.wholesalerData.applyLoginCommand()
    }

    /**
     * A login failure reported by the SDK has no effect on this screen.
     */
    override fun loginFailed() {
    }

}
