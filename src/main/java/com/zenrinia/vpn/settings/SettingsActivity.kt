/*
 * Runs the settings screen: it shows the account type, the app version and a language picker, and
 * sends taps on its rows to the sale, benefits, speed-test, policy, help and delete-account
 * screens. onCreate inflates the view binding, then initData wires the click listeners and the
 * spinner, and setAccountType fills the account labels from shared preferences. Picking a language
 * persists its code, calls changeLocale and relaunches the activity, but only after a real touch
 * has set spinnerTouched. onClick checks for a network before doing anything else, and rateUs
 * picks a store intent on TV builds and the Play In-App Review flow on all other builds.
 */
package com.zenrinia.vpn.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication.Companion.sharedPref
import com.zenrinia.vpn.databinding.ActivitySettingsBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.activtiy.NetSpeedTestActivity
import com.zenrinia.vpn.newdesign.activtiy.ui.PrivacyPolicyActivity
import com.zenrinia.vpn.newdesign.kp.benefit_screen.BenefitsActivity
import com.zenrinia.vpn.newdesign.kp.delete_account.DeleteAccountActivity
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.zenrinia.vpn.utils.FireBaseConstant
import com.zenrinia.vpn.utils.NetworkProvider
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Implements View.OnClickListener so initData can pass this to every row, and onClick tells the
 * rows apart by view id.
 */
class SettingsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before initData and setAccountType run. Both of those read views
     * through it, so calling them earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingsBinding

    // Set only by a real touch, so programmatic selections don't change the language
    var spinnerTouched = false
    /**
     * Picks the account labels by the remote FC_VALUE_MAKEAPPFREE value. When it is "0",
     * is_premium_user alone chooses between premium and free text and the matching button caption.
     * For any other value, only a user with both PREFS_APP_SUBSCRIBED and is_premium_user gets
     * premium text, and every other combination shows basic. In that branch tvGetPremium and the
     * arrow are left as the layout defines them.
     */
    private fun setAccountType() {
        if (FireBaseConstant.FC_VALUE_MAKEAPPFREE == "0") {
            if (sharedPref.getBooleanDetail("is_premium_user")) {
                binding.tvType.text = resources.getString(R.string.premium_text)
                binding.tvGetPremium.text = getString(R.string.see_benefits)
                binding.ivArrowGetPremium.visibility = View.VISIBLE
            } else {
                binding.tvType.text = resources.getString(R.string.free)
                binding.tvGetPremium.text = getString(R.string.get_premium)
                binding.ivArrowGetPremium.visibility = View.VISIBLE
            }
        } else {
            if (!sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
                binding.tvType.text = resources.getString(R.string.basic_text)
            } else {
                if (sharedPref.getBooleanDetail("is_premium_user")) {
                    binding.tvType.text = resources.getString(R.string.premium_text)
                } else {
                    binding.tvType.text = resources.getString(R.string.basic_text)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initData runs before the touch listener is attached and calls setSelection while
        // spinnerTouched is still false. Any onItemSelected callback that initial selection
        // triggers therefore returns early and does not relaunch the screen.
        initData()
        setAccountType()
        // Only ACTION_DOWN sets the flag. Returning false leaves the event unconsumed, so the
        // spinner still opens its dropdown as usual.
        binding.spinner.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                spinnerTouched = true
            }
            false
        })

        // On opening the screen, clears the LanguageChanged flag left by an earlier pick, but only
        // for users without PREFS_APP_SUBSCRIBED. Subscribers keep whatever value is stored.
        if (!sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED") && sharedPref.getBooleanDetail("LanguageChanged")) {
            sharedPref.setBooleanDetail("LanguageChanged", false)
        }

        // The upgrade row is shown only while PREFS_APP_SUBSCRIBED is false.
        if (sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            binding.llUpgradeToPremium.visibility = View.GONE
        } else {
            binding.llUpgradeToPremium.visibility = View.VISIBLE
        }

        // The delete-account row appears only when the PREFS_IS_APP_LOGIN flag is set.
        if (sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN")) {
            binding.llDeleteAccount.visibility = View.VISIBLE
        } else {
            binding.llDeleteAccount.visibility = View.GONE
        }

        try {
            // getPackageInfo throws NameNotFoundException if the package can't be resolved. The
            // catch then hides the version label instead of showing partial text.
            val pInfo = this.packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            val versionCode = pInfo.longVersionCode

            // For example, versionName "2.1" with a version code of 45 renders as "V 2.1(45)".
            binding.tvVersion.text = "V $version($versionCode)"
            binding.tvVersion.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            binding.tvVersion.visibility = View.GONE
        }
    }

    private fun initData() {
        // Every row listed here is dispatched through onClick, so each one first passes the
        // network check there.
        binding.ivBackArrow.setOnClickListener(this)
        binding.llUpgradeToPremium.setOnClickListener(this)
        binding.llSpeedTest.setOnClickListener(this)
        binding.llRate.setOnClickListener(this)
        binding.llShareApp.setOnClickListener(this)
        binding.llTerms.setOnClickListener(this)
        binding.llPrivacyPolicy.setOnClickListener(this)
        binding.llHelp.setOnClickListener(this)
        binding.llDeleteAccount.setOnClickListener(this)
        binding.tvGetPremium.setOnClickListener(this)
        binding.llAccountType.setOnClickListener(this)

        // This later assignment replaces the listener set a few lines above. The back arrow
        // therefore finishes directly and never reaches onClick or its network check.
        binding.ivBackArrow.setOnClickListener(View.OnClickListener {
            finish()
        })

        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>, myView: View?, position: Int, myLong: Long) {
                // Drops selections that no touch started, such as the setSelection calls at the
                // end of initData, which would otherwise restart the activity in a loop.
                if (!spinnerTouched) {
                    return
                }
                try {
                    // The flag is set and a tap is counted even when the chosen language matches
                    // the stored one, before the position is compared.
                    sharedPref.setBooleanDetail("LanguageChanged", true)
                    updateTotalTapCount()
                    // Reset before any relaunch so that the next programmatic selection is ignored
                    // again.
                    spinnerTouched = false
                    // Spinner positions 0 to 11 map to fixed language codes. The order must match
                    // both the spinner's entries and the reverse mapping below. For example, with
                    // "en" stored, position 3 writes "es", calls changeLocale("es") and
                    // relaunches. If "es" is already stored, nothing happens beyond the flag and
                    // the tap count.
                    when (position) {
                        0 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "en"
                            ).equals("en", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                            changeLocale("en")
                            // Starts a new instance with the same intent this activity received,
                            // then finishes the current one. The screen is rebuilt and its
                            // resources resolve in the new locale.
                            startActivity(intent)
                            finish()
                        }
                        1 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "en"
                            ).equals("hi", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "hi")
                            changeLocale("hi")
                            startActivity(intent)
                            finish()
                        }
                        2 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "hi"
                            ).equals("fr", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "fr")
                            changeLocale("fr")
                            startActivity(intent)
                            finish()
                        }
                        3 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "en"
                            ).equals("es", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "es")
                            changeLocale("es")
                            startActivity(intent)
                            finish()
                        }
                        4 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "en"
                            ).equals("zh", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "zh")
                            changeLocale("zh")
                            startActivity(intent)
                            finish()
                        }
                        5 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "en"
                            ).equals("ru", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "ru")
                            changeLocale("ru")
                            startActivity(intent)
                            finish()
                        }
                        6 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "en"
                            ).equals("de", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "de")
                            changeLocale("de")
                            startActivity(intent)
                            finish()
                        }
                        7 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "en"
                            ).equals("ja", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "ja")
                            changeLocale("ja")
                            startActivity(intent)
                            finish()
                        }
                        8 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "en"
                            ).equals("ko", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "ko")
                            changeLocale("ko")
                            startActivity(intent)
                            finish()
                        }
                        9 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "en"
                            ).equals("in", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "in")
                            changeLocale("in")
                            startActivity(intent)
                            finish()
                        }
                        10 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "en"
                            ).equals("ar", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "ar")
                            changeLocale("ar")
                            startActivity(intent)
                            finish()
                        }
                        11 -> if (!sharedPref.getStringDetail(
                                "PREFS_SELECTED_LANGUAGE",
                                "en"
                            ).equals("zh-rTW", ignoreCase = true)
                        ) {
                            sharedPref.setStringDetail("PREFS_SELECTED_LANGUAGE", "zh-rTW")
                            changeLocale("zh-rTW")
                            startActivity(intent)
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Required by the interface. Clearing the selection has no effect on the stored
            // language.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Reverse of the position mapping: the stored code chooses the spinner row. Any code not
        // listed, including an empty one, falls through to position 0. This runs after the
        // listener is attached, so it depends on spinnerTouched being false.
        if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
            .equals("en", ignoreCase = true)
        ) {
            binding.spinner.setSelection(0)
        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                .equals("hi", ignoreCase = true)
        ) {
            binding.spinner.setSelection(1)
        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                .equals("fr", ignoreCase = true)
        ) {
            binding.spinner.setSelection(2)
        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                .equals("es", ignoreCase = true)
        ) {
            binding.spinner.setSelection(3)
        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                .equals("zh", ignoreCase = true)
        ) {
            binding.spinner.setSelection(4)
        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                .equals("ru", ignoreCase = true)
        ) {
            binding.spinner.setSelection(5)
        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                .equals("de", ignoreCase = true)
        ) {
            binding.spinner.setSelection(6)
        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                .equals("ja", ignoreCase = true)
        ) {
            binding.spinner.setSelection(7)
        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                .equals("ko", ignoreCase = true)
        ) {
            binding.spinner.setSelection(8)
        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                .equals("in", ignoreCase = true)
        ) {
            binding.spinner.setSelection(9)
        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                .equals("ar", ignoreCase = true)
        ) {
            binding.spinner.setSelection(10)
        } else if (sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")
                .equals("zh-rTW", ignoreCase = true)
        ) {
            binding.spinner.setSelection(11)
        } else {
            binding.spinner.setSelection(0) // "en", English is selected
        }
    }

    /**
     * Every routed row, even those that open local screens, is blocked while offline. The user
     * gets a short toast and nothing else happens.
     */
    override fun onClick(v: View?) {
        if (!NetworkProvider.isNetworkEnabled(this)) {
            Toast.makeText(
                this@SettingsActivity,
                resources.getString(R.string.check_internet),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        when (v?.id) {
            // Unsubscribed users go to the sale page with is_from_home set to true. Subscribed
            // users go to the benefits screen. tvGetPremium below follows the same rule.
            R.id.llAccountType -> {
                if (!sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
                    val intent = Intent(this, NewSalePageActivity::class.java)
                    intent.putExtra("is_from_home", true)
                    startActivity(intent)
                } else {
                    startActivity(Intent(this, BenefitsActivity::class.java))
                }
            }
            // The sale page opens unconditionally here, because onCreate shows this row only when
            // PREFS_APP_SUBSCRIBED is false.
            R.id.llUpgradeToPremium -> {
                val intent = Intent(this, NewSalePageActivity::class.java)
                intent.putExtra("is_from_home", true)
                startActivity(intent)
            }
            R.id.tvGetPremium -> {
                if (!sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
                    val intent = Intent(this, NewSalePageActivity::class.java)
                    intent.putExtra("is_from_home", true)
                    startActivity(intent)
                } else {
                    startActivity(Intent(this, BenefitsActivity::class.java))
                }
            }
            R.id.llSpeedTest -> {
                startActivity(Intent(this, NetSpeedTestActivity::class.java))
            }
            R.id.llRate -> {
                // Rating starts only when preventDoubleClick() returns true, so repeated taps do
                // not launch several store or review flows.
                if (preventDoubleClick()) {
                    rateUs()
                }
            }
            R.id.llShareApp -> {
                if (preventDoubleClick()) {
                    // Any exception while building or starting the share intent is dropped
                    // silently, and the tap then has no visible effect.
                    try {
                        val sendIntent = Intent(Intent.ACTION_SEND)
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
                        // trimIndent removes the blank first line and the common indentation, so
                        // the shared text starts at the recommendation sentence.
                        val shareMessage =
                            """ 
Let me recommend you this application

https://play.google.com/store/apps/details?id=com.example.app """.trimIndent()
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                        // Wrapping the intent in a chooser makes the system always show the app
                        // picker, with the given title, instead of a remembered default.
                        startActivity(
                            Intent.createChooser(
                                sendIntent,
                                "choose one"
                            )
                        )
                    } catch (e: Exception) {
                    }
                }
            }
            R.id.llTerms -> {
                // PrivacyPolicyActivity serves terms, privacy and help. The single boolean extra
                // set by each of the three rows selects which content it shows.
                val intent = Intent(this, PrivacyPolicyActivity::class.java)
                intent.putExtra("TERMS_SELECTED", true)
                startActivity(intent)
            }
            R.id.llPrivacyPolicy -> {
                val intent = Intent(this, PrivacyPolicyActivity::class.java)
                intent.putExtra("PRIVACY_SELECTED", true)
                startActivity(intent)
            }
            R.id.llHelp -> {

                val intent = Intent(this, PrivacyPolicyActivity::class.java)
                intent.putExtra("CONTACT_US_SELECTED", true)
                startActivity(intent)
            }
            R.id.llDeleteAccount -> {
                // Reachable only when the row is visible, which onCreate limits to users with
                // PREFS_IS_APP_LOGIN set.
                startActivity(Intent(this, DeleteAccountActivity::class.java))
            }
        }
    }

    /**
     * R.bool.isTv chooses the path. Both paths use a two-step HideRateButton rule: the first
     * qualifying call only sets HideRateButton. Later calls also mark PREFS_IS_USER_RATING_DONE
     * and open the store listing for this package.
     */
    private fun rateUs() {
        if (resources.getBoolean(R.bool.isTv)) {
            if (!sharedPref.getBooleanDetail("HideRateButton")) {
                sharedPref.setBooleanDetail("HideRateButton", true)
            } else {
                sharedPref.setBooleanDetail("PREFS_IS_USER_RATING_DONE", true)
                try {
                    // The market scheme is handled by an installed store app. If no activity
                    // handles it, the exception is caught and the same listing opens over https
                    // instead. That fallback call is not guarded itself.
                    val rateUri = Uri.parse(
                        "market://details?id=" + applicationContext.packageName
                    )
                    val rateIntent = Intent(Intent.ACTION_VIEW, rateUri)
                    // NO_HISTORY keeps the store listing off the back stack. NEW_DOCUMENT together
                    // with MULTIPLE_TASK opens it as a separate task, apart from this screen.
                    rateIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                    startActivity(rateIntent)
                } catch (e: Exception) {
                    startActivity(Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + packageName
                        )
                    ))
                }
            }
        } else {
            // requestReviewFlow returns a Task that completes asynchronously. Only a successful
            // request gives the ReviewInfo that launchReviewFlow needs, and a failed request ends
            // silently.
            val manager = ReviewManagerFactory.create(this)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(this, reviewInfo)
                    // Success here means only that the review flow finished. The Review API does
                    // not report whether a review was left, so the HideRateButton steps then run
                    // just as on TV.
                    flow.addOnCompleteListener { taskResult ->
                        if (taskResult.isSuccessful) {
                            if (!sharedPref.getBooleanDetail("HideRateButton")) {
                                sharedPref.setBooleanDetail("HideRateButton", true)
                            } else {
                                sharedPref.setBooleanDetail("PREFS_IS_USER_RATING_DONE", true)
                                try {
                                    val rateUri = Uri.parse(
                                        "market://details?id=" + this@SettingsActivity.applicationContext.packageName
                                    )
                                    val rateIntent = Intent(Intent.ACTION_VIEW, rateUri)
                                    rateIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    )
                                    startActivity(rateIntent)
                                } catch (e: Exception) {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
