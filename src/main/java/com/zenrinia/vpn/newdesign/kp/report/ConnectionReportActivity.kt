/*
 * Shows a report screen for a server connection: the chosen server's name and flag, a connection
 * time, an optional native ad, and rate and share actions. onCreate inflates the binding and reads
 * the "servername" extra. initData then wires clicks and picks the connected or disconnected view
 * from shared-preference flags, and remote theme data, when present, restyles the rate texts. The
 * connected path writes a wall-clock start time that a later disconnected visit reads to show a
 * fixed total, so the two visits share state only through preferences. Back navigation counts
 * presses in preferences and shows an interstitial on some of them before finishing.
 */
package com.zenrinia.vpn.newdesign.kp.report

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zenrinia.vpn.R
import com.zenrinia.vpn.ads.AdsManager
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityConnectionReportBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.bumptech.glide.Glide
import java.io.IOException
import java.util.concurrent.TimeUnit

class ConnectionReportActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityConnectionReportBinding
    /**
     * Server name from the launching intent; premiumServerData shows it when no premium name is
     * stored.
     */
    var selectedServer = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConnectionReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setScreenOrientation(resources.getBoolean(R.bool.isTv))
        if (intent != null) {
            try {
                // If the extra is absent, the !! throws, the catch logs it, and the field stays
                // empty.
                selectedServer = intent?.getStringExtra("servername")!!
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Click wiring, the ad and the server views are set up whether or not theme data exists;
        // the block below only restyles the three rate texts.
        initData()

        val salesPageData = getSalesPageData()
        if (salesPageData != null) {
            setTextData(
                tvTextView = binding.tvRateTitle,
                text = salesPageData.rateUsTitleTheme.textTitle,
                textColor = salesPageData.rateUsTitleTheme.text_color_title,
                textSize = salesPageData.rateUsTitleTheme.text_size_title,
                textSizeTablet = salesPageData.rateUsTitleTheme.text_size_tablet_title,
                textSizeTv = salesPageData.rateUsTitleTheme.text_size_tv_title
            )
            setTextData(
                tvTextView = binding.tvRateSubTitle,
                text = salesPageData.rateUsTitleTheme.textSubTitle,
                textColor = salesPageData.rateUsTitleTheme.text_color_subtitle,
                textSize = salesPageData.rateUsTitleTheme.text_size_subtitle,
                textSizeTablet = salesPageData.rateUsTitleTheme.text_size_tablet_subtitle,
                textSizeTv = salesPageData.rateUsTitleTheme.text_size_tv_subtitle
            )
            setTextData(
                tvTextView = binding.tvRateNow,
                text = salesPageData.rateUsTitleTheme.textButton,
                textColor = salesPageData.rateUsTitleTheme.textButtonColor,
                textSize = salesPageData.rateUsTitleTheme.text_size_button,
                textSizeTablet = salesPageData.rateUsTitleTheme.text_size_tablet_button,
                textSizeTv = salesPageData.rateUsTitleTheme.text_size_tv_button
            )
        }
    }

    /**
     * Applies text, a color and a device-dependent size to one view. The TV resource flag is
     * checked first, then isTablet, then the phone size is used; the textSize setter treats the
     * number as scaled pixels.
     */
    private fun setTextData(
        tvTextView: AppCompatTextView,
        text: String,
        textColor: String,
        textSize: Int,
        textSizeTablet: Int,
        textSizeTv: Int
    ) {
        tvTextView.text = text
        try {
            // Color.parseColor throws on a malformed string such as "#12", and the view then falls
            // back to black.
            tvTextView.setTextColor(Color.parseColor(textColor))
        } catch (e: java.lang.Exception) {
            tvTextView.setTextColor(Color.parseColor("#000000"))
        }
        // set text size
        if (resources.getBoolean(R.bool.isTv)) {
            tvTextView.textSize = textSizeTv.toFloat()
        } else if (isTablet(this)) {
            tvTextView.textSize = textSizeTablet.toFloat()
        } else {
            tvTextView.textSize = textSize.toFloat()
        }
    }

    /**
     * Every clickable view routes to onClick through this activity. Ads are skipped on TV here and
     * checked again inside showNativeAds.
     */
    private fun initData() {
        binding.tvRateNow.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
        binding.cvRateUs.setOnClickListener(this)
        if (!resources.getBoolean(R.bool.isTv)) {
            showNativeAds()
        }
        hideShowRateUI()
        // Either connected flag counts as connected; only when both are false is the stored total
        // shown.
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected") || MainApplication.sharedPref.getBooleanDetail(
                "is_basic_server_connected"
            )
        ) {
            // show connected server details
            showConnectedServerDetails()
        } else {
            // show disconnected server details
            showDisconnectedServerDetails()
        }
    }

    private fun showConnectedServerDetails() {
        // The base is an elapsedRealtime value saved at connect, so the chronometer counts from
        // that moment instead of from zero. Example: elapsedRealtime 500000 and base 440000 mean
        // 60000 ms connected, so the stored start is the current wall-clock millis minus 60000.
        binding.chroTimer.base = MainApplication.sharedPref.getLongDetail("PREFS_CHRONOMETER_TIMING")
        binding.chroTimer.start()
        binding.tvTotalTimer.visibility = View.GONE
        binding.chroTimer.visibility = View.VISIBLE

        // The total shown on a later disconnected visit counts from the connect the chronometer
        // runs from, in wall-clock millis.
        MainApplication.sharedPref.setLongDetail(
            "PREFS_SERVER_START_TIMING",
            System.currentTimeMillis() - (SystemClock.elapsedRealtime() - binding.chroTimer.base)
        )

        // Name and flag follow the connected server type, not the is_premium_country_selected flag
        // used when disconnected.
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
            // show premium server
            premiumServerData()
        } else {
            // show basic server
            basicServerData()
        }
    }

    /**
     * When disconnected, the server type comes from is_premium_country_selected, and the total is
     * a frozen value computed once rather than a running chronometer.
     */
    private fun showDisconnectedServerDetails() {
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
            premiumServerData()
        } else {
            basicServerData()
        }
        binding.tvTotalTimer.visibility = View.VISIBLE
        binding.chroTimer.visibility = View.GONE

        // Reached from onCreate on the main thread, so runOnUiThread runs the block at once.
        runOnUiThread {
            val start = MainApplication.sharedPref.getLongDetail("PREFS_SERVER_START_TIMING")
            val end = System.currentTimeMillis()
            // The span runs from the start stored by the last connected visit up to this moment.
            val differenceMs = end - start

            // Hours are not wrapped at 24, so a long span can show more than two hour digits.
            val hours = TimeUnit.MILLISECONDS.toHours(differenceMs)
            // Example: 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds,
            // shown as "01:02:05".
            val minutes =
                TimeUnit.MILLISECONDS.toMinutes(differenceMs) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(
                        differenceMs
                    )
                )
            val seconds = TimeUnit.MILLISECONDS.toSeconds(differenceMs) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(differenceMs)
            )

            val timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds)
            binding.tvTotalTimer.text = timeString
        }
    }

    /**
     * With the optimal flag set, a fixed string and icon stand in for a country. Otherwise the
     * last basic server data must exist, or the !! throws.
     */
    private fun basicServerData() {
        val isOptimalServerSelected =
            MainApplication.sharedPref.getBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK")
        if (isOptimalServerSelected) {
            binding.tvSelectedServerName.text = resources.getString(R.string.optimal_location)
            Glide.with(this).load(R.drawable.optimal_icon).into(binding.ivSelectedServer)
        } else {
            val selectedAlternativeServer = getLastConnectBasicServerData()!!
            binding.tvSelectedServerName.text = selectedAlternativeServer.country
            try {
                // Opening and closing the asset only checks that it exists. A missing flag throws
                // IOException, which skips the Glide load and leaves the previous image. Asset
                // names are upper-cased codes, e.g. "de" becomes "DE.png".
                assets.open(selectedAlternativeServer.country_code!!.uppercase() + ".png").close()
                Glide.with(this@ConnectionReportActivity)
                    .load(Uri.parse("file:///android_asset/" + selectedAlternativeServer.country_code!!.uppercase() + ".png"))
                    .into(binding.ivSelectedServer)
            } catch (ignored: IOException) {
            }
        }
    }

    /**
     * Name and flag code come from preferences, and an empty stored name falls back to the intent
     * extra.
     */
    private fun premiumServerData() {
        var premiumServerName =
            MainApplication.sharedPref.getStringDetail("premium_server_country_name")
        val premiumServerCode =
            MainApplication.sharedPref.getStringDetail("premium_server_country_flag")
        if (premiumServerName.isEmpty()) {
            premiumServerName = selectedServer
        }
        binding.tvSelectedServerName.text = premiumServerName
        try {
            // If the flag asset is missing, the exception skips the image, which stays unchanged.
            assets.open(premiumServerCode.uppercase() + ".png").close()
            Glide.with(this@ConnectionReportActivity)
                .load(Uri.parse("file:///android_asset/" + premiumServerCode.uppercase() + ".png"))
                .into(binding.ivSelectedServer)
        } catch (ignored: IOException) {
        }
    }

    /**
     * Both rate views do the same thing. After the store launch is attempted, the rating flags are
     * stored and the card is hidden at once, whether or not the user actually rates.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cvRateUs, R.id.tvRateNow -> {
                navigateToPlayStore()
                MainApplication.sharedPref.setBooleanDetail("HideRateButton", true)
                MainApplication.sharedPref.setBooleanDetail("PREFS_IS_USER_RATING_DONE", true)
                hideShowRateUI()
            }

            R.id.ivBack -> {
                onBackPressed()
            }

            R.id.ivShare -> {
                shareApp()
            }
        }
    }

    /**
     * Builds a plain-text send intent with the app name as subject and a fixed message, and shows
     * it through a chooser; any exception is swallowed.
     */
    private fun shareApp() {
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                resources.getString(R.string.app_name)
            )
            val shareMessage =
                """
                Let me recommend you this application
                
                https://play.google.com/store/apps/details?id=com.example.app
                """.trimIndent()
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(sendIntent, "choose one"))
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * The rating flag is written before any launch is attempted.
     */
    private fun navigateToPlayStore() {
        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_USER_RATING_DONE", true)
        try {
            val uri = Uri.parse(
                "market://details?id=" +
                        applicationContext.packageName
            )
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // These flags open the store as a separate document in its own task and keep it off
            // the history stack.
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            startActivity(goToMarket)
        } catch (anfe: ActivityNotFoundException) {
            // Without an app for the market scheme, the same details page is opened as a web URL.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" +
                                packageName
                    )
                )
            )
        }
    }


    /**
     * Card visibility depends only on PREFS_IS_USER_RATING_DONE; GONE also removes the card's
     * layout space.
     */
    private fun hideShowRateUI() {

        val rateButtonHideShow = MainApplication.sharedPref.getBooleanDetail("PREFS_IS_USER_RATING_DONE")
        if (rateButtonHideShow) {
            binding.cvRateUs.visibility = View.GONE
        } else {
            binding.cvRateUs.visibility = View.VISIBLE
        }
    }

    /**
     * The ad shows only to unsubscribed users when IS_SHOW_NATIVE_ADS is set. Otherwise the
     * template is INVISIBLE and keeps its space. The completion callback does nothing.
     */
    private fun showNativeAds() {
        if (!resources.getBoolean(R.bool.isTv)) {
            val isSubscribed = MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")
            if (!isSubscribed && MainApplication.sharedPref.getBooleanDetail(
                    "IS_SHOW_NATIVE_ADS"
                )
            ) {
                binding.templateViewSmall.visibility = View.VISIBLE
                (application as MainApplication).adsManager!!.showNativeTemplateSmall(
                    this,
                    binding.templateViewSmall
                ) {

                }
            } else {
                binding.templateViewSmall.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Subscribers always leave at once. For others a stored count decides. A stored 3 resets it to
     * 1 and shows an interstitial, finishing 800 ms after ShowInterstitial calls back. A stored -1
     * is treated as 1, and any other value n is stored as n + 1 before the screen closes. Trace:
     * -1 becomes 2, then 3, then the ad and 1, then 2, so every third press shows an ad.
     */
    override fun onBackPressed() {
        val isSubscribed = MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")
        if (!isSubscribed) {
            val backButtonCount = MainApplication.sharedPref.getInt("CONNECTION_BACK_BUTTON_COUNT")
            if (backButtonCount == 3) {
                MainApplication.sharedPref.setIntDetail("CONNECTION_BACK_BUTTON_COUNT", 1)
                (application as MainApplication).adsManager!!.ShowInterstitial(this) {
                    redirectToNextScreen(800)
                }
            } else {
                val countBack = if (backButtonCount == -1) {
                    1
                } else {
                    backButtonCount
                }
                MainApplication.sharedPref.setIntDetail("CONNECTION_BACK_BUTTON_COUNT", countBack + 1)
                redirectToNextScreen(0)
            }
        } else {
            redirectToNextScreen(0)
        }
    }


    /**
     * Posts finish and the slide transition to the main looper. Even a zero delay runs on a later
     * pass of the loop, not inside the caller. The transition call follows finish so that it
     * applies to this exit.
     */
    fun redirectToNextScreen(delay: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }, delay)
    }

    /**
     * Shows an interstitial and, once onAdClose runs, finishes with the same slide transition
     * after 800 ms.
     */
    private fun showFullAds() {
        (application as MainApplication).adsManager!!.ShowInterstitial(
            this,
            object : AdsManager.OnAdsCallBack {
                override fun onAdClose() {
                    Handler(Looper.getMainLooper()).postDelayed({
                        finish()
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                    }, 800)
                }
            })
    }

}
