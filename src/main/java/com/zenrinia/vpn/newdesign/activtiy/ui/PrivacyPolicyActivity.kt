/*
 * Shows one of three web pages in a WebView: the privacy policy, the terms of use or a support
 * form, chosen from boolean extras on the starting intent. onCreate inflates the binding and wires
 * the close button. It sets up the WebView only when NetworkProvider reports a network; otherwise
 * it shows a toast and loads nothing. A WebViewClient keeps link taps out of the WebView, and a
 * WebChromeClient drives the progress bar from load progress. The support form URL carries the OS
 * API level, app version name and device ID as query parameters.
 */
package com.zenrinia.vpn.newdesign.activtiy.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityPrivacyPolicyBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.utils.LOGGER
import com.zenrinia.vpn.utils.NetworkProvider

class PrivacyPolicyActivity : BaseActivity() {

    /**
     * Assigned first thing in onCreate, before any listener or client can read it; lateinit throws
     * if it is read earlier.
     */
    private lateinit var binding: ActivityPrivacyPolicyBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // The same isTv resource flag later decides how links are handled and which support URL is
        // built.
        setScreenOrientation(resources.getBoolean(R.bool.isTv))

        binding.imgClose.setOnClickListener {
            finish()
        }

        // With no network the whole WebView setup is skipped, so the page stays empty and only the
        // close button does anything.
        if (!NetworkProvider.isNetworkEnabled(this)) {
            Toast.makeText(
                this, getString(R.string.check_internet), Toast.LENGTH_LONG
            ).show()
        } else {
            val webSettings: WebSettings = binding.webView.settings
            webSettings.javaScriptEnabled = true
            val client: WebViewClient = object : WebViewClient() {
                // Returning true keeps every link out of the WebView. On phones and tablets the
                // link opens in an external app, if one handles it. On TV it is dropped.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (!resources.getBoolean(R.bool.isTv)) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }
            }
            binding.webView.webViewClient = client
            binding.webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    binding.pbPrivacyPolicy.progress = newProgress
                    // Progress runs from 0 to 100 and the bar hides only at exactly 100, so a
                    // later load that reports lower progress shows it again.
                    if (newProgress == 100) {
                        binding.pbPrivacyPolicy.visibility = View.GONE
                    } else {
                        binding.pbPrivacyPolicy.visibility = View.VISIBLE
                    }
                }
            }

            // The extras are checked in this order, so if both PRIVACY_SELECTED and TERMS_SELECTED
            // are true the privacy policy is loaded.
            if (intent.getBooleanExtra("PRIVACY_SELECTED", false)) {
                binding.webView.loadUrl("https://app-site.example/privacy-policy.html")
            } else if (intent.getBooleanExtra("TERMS_SELECTED", false)) {
                binding.webView.loadUrl("https://app-site.example/terms-of-use.html")
            } else if (intent.getBooleanExtra("TERMS_SELECTED", true)) {
                val info = packageManager.getPackageInfo(packageName, 0)

                val appVersion = info.versionName
                val osVersion = Build.VERSION.SDK_INT

                val deviceID = this.getDeviceID()
                val deviceName = this.getDeviceName()
                val token = MainApplication.sharedPref.getStringDetail(
                    "PREFS_FCM_TOKEN", ""
                )

                // Values are joined as they are. For example, API level 33, version name 2.1 and
                // device ID abc end the URL with &osVersion=33&appVersion=2.1&id=abc.
                var url =
                    "https://app-site.example/support_widget.html?" + "DeviceType=Android" + "&osVersion=" + osVersion + "&appVersion=" + appVersion + "&id=" + deviceID
                // On TV the helpdesk address replaces the widget address, keeping the same query
                // parameters.
                if (resources.getBoolean(R.bool.isTv)) {
                    url =
                        "https://helpdesk.example/support/tickets/new?" + "DeviceType=Android" + "&osVersion=" + osVersion + "&appVersion=" + appVersion + "&id=" + deviceID
                }
                LOGGER("kp", "URl ==> $url")
                binding.webView.loadUrl(url)
            }
        }
    }
}
