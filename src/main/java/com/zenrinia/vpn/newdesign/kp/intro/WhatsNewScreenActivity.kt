/*
 * Shows a what's-new screen that colors one character range of its description, with the range
 * picked by the saved language. It then waits for either of two continue views. Both click
 * handlers save the installed version name and a completed flag to shared preferences, then open
 * MainActivityNew and finish. The version name is read once in onCreate and reaches both handlers
 * through the appVersion field, so it must be filled before any click can happen.
 */
package com.zenrinia.vpn.newdesign.kp.intro

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityWhatsNewBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew

class WhatsNewScreenActivity : BaseActivity() {
    private lateinit var binding: ActivityWhatsNewBinding
    /**
     * Read from the "is_subscribed" intent extra, and false when the extra is absent.
     */
    var isSubscribed: Boolean = false
    /**
     * Holds the installed versionName once onCreate reads it; if the package lookup fails it keeps
     * its initial value, and that is what the continue handlers save.
     */
    var appVersion : String =""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWhatsNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Passes the isTv boolean resource to BaseActivity's orientation helper.
        setScreenOrientation(resources.getBoolean(R.bool.isTv))
        if (intent != null) {
            isSubscribed = intent.getBooleanExtra("is_subscribed", false)
        }


        try {
            // Flag 0 asks for no extra package details, since only versionName is needed here.
            appVersion = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Highlight the "free" part of the description; the range depends on the selected language
        if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "en"
        ) {
            val formattedText: SpannableString =
                SpannableString(getResources().getString(R.string.free_description))
            // Offsets are character indexes into the localized string, with an exclusive end, so
            // 113 to 117 colors four characters. If the string is shorter than the end offset,
            // setSpan throws, and the catch still shows the text without color.
            try {
                formattedText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@WhatsNewScreenActivity,
                            R.color.free_text_color
                        )
                    ), 113, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvDescription.setText(formattedText)
            } catch (e: Exception) {
                e.printStackTrace()
                binding.tvDescription.setText(formattedText)
            }
            formattedText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.free_text_color
                    )
                ), 113, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvDescription.setText(formattedText)
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "hi"
        ) {
            // Same approach for the Hindi string, where 112 to 119 colors seven characters.
            val formattedText: SpannableString =
                SpannableString(getResources().getString(R.string.free_description))
            try {
                formattedText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@WhatsNewScreenActivity,
                            R.color.free_text_color
                        )
                    ), 112, 119, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvDescription.setText(formattedText)
            } catch (e: Exception) {
                e.printStackTrace()
                binding.tvDescription.setText(formattedText)
            }
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "fr"
        ) {
            // The French range 143 to 151 covers eight characters.
            val formattedText: SpannableString =
                SpannableString(getResources().getString(R.string.free_description))
            try {
                formattedText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@WhatsNewScreenActivity,
                            R.color.free_text_color
                        )
                    ), 143, 151, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvDescription.setText(formattedText)
            } catch (e: Exception) {
                e.printStackTrace()
                binding.tvDescription.setText(formattedText)
            }
        } else if (MainApplication.sharedPref.getStringDetail(
                "PREFS_SELECTED_LANGUAGE", "en"
            ) == "es"
        ) {
            // The Spanish range 134 to 141 covers seven characters. Each branch reads the
            // preference again with "en" as the default. Any other language value matches no
            // branch, so the description keeps whatever the layout gives it.
            val formattedText: SpannableString =
                SpannableString(getResources().getString(R.string.free_description))
            try {
                formattedText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@WhatsNewScreenActivity,
                            R.color.free_text_color
                        )
                    ), 134, 141, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvDescription.setText(formattedText)
            } catch (e: Exception) {
                e.printStackTrace()
                binding.tvDescription.setText(formattedText)
            }
        }


        // Writes the version and the done flag before starting MainActivityNew; finish() then
        // removes this screen so Back does not return to it.
        binding.cvContinue.setOnClickListener {
            MainApplication.sharedPref.setStringDetail(
                "PREFS_APP_VERSION",
                appVersion
            )
            MainApplication.sharedPref.setBooleanDetail(
                "PREFS_IS_WHAT_NEW_SCREEN_DONE",true
            )

            startActivity(Intent(this, MainActivityNew::class.java))
            finish()
        }

        // This second tappable view has the same effect as cvContinue, so a change to one handler
        // needs the same change here.
        binding.llContinueBtn.setOnClickListener {
            MainApplication.sharedPref.setStringDetail(
                "PREFS_APP_VERSION",
                appVersion
            )
            MainApplication.sharedPref.setBooleanDetail(
                "PREFS_IS_WHAT_NEW_SCREEN_DONE",true
            )

            startActivity(Intent(this, MainActivityNew::class.java))
            finish()
        }

    }
}
