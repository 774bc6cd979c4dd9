/*
 * Lists regions for the user to pick from and hands the chosen one back to the caller as JSON.
 * onCreate runs the purchase check to set premium, then initViews reads the current choice from
 * the intent, builds the adapter and fills it. The list comes from a server list cached in shared
 * preferences or, once that cache has expired, from the callback in loadCountries, which also
 * refreshes the cache. A tap on a row reaches onRegionSelected through the adapter's listener,
 * which sets RESULT_OK with the serialized Country and closes the screen.
 */
package com.zenrinia.vpn.newdesign.activtiy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.anchorfree.partner.api.data.Country
import com.anchorfree.sdk.l6
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.base.BaseActivity
import com.zenrinia.vpn.newdesign.adapter.RegionListAdapter

import com.google.gson.Gson

import e.a.i.m.b_2
import e.a.i.p.o

class ChooseCountryActivity : BaseActivity(), RegionListAdapter.RegionSelectListener {

    private var adapter: RegionListAdapter? = null
    /**
     * Region code given to the adapter. An empty extra becomes "us", while a missing extra or
     * missing extras leave it null.
     */
    private var selectedCountry: String? = null
    private val gson = Gson()
    /**
     * Read by the adapter only when it is built, so it must be set before initViews runs.
     */
    private var premium = false
    /**
     * Hides the list with INVISIBLE, which keeps its layout space, while showList hides the
     * spinner with GONE.
     */
    private fun showLoading() {
        findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.regionList)!!.visibility = View.INVISIBLE
    }

    private fun initViews() {
        if (intent.extras != null) {
            selectedCountry = intent.getStringExtra("selectedCountry")
            if (selectedCountry?.isEmpty() == true) {
                selectedCountry = "us"
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.regionList)!!
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = RegionListAdapter(this, this, selectedCountry, premium)
        recyclerView.adapter = adapter

        val mainApplication = MainApplication
        // use the cached server list while it has not expired
        if (mainApplication.sharedPref
                .getBooleanDetail("PREFS_IS_SERVER_STORED") && mainApplication.sharedPref
                .getLongDetail("PREFS_SERVER_STORED_MILISECOND_TIME") > System.currentTimeMillis()
        ) {
            showList()
            // Parses the JSON array that loadCountries stored back into Country objects.
            adapter!!.setRegions(
                Gson().fromJson(
                    mainApplication.sharedPref
                        .getStringDetail("PREFS_SERVERS"), Array<Country>::class.java
                ).toList()
            )
        } else {
            loadCountries()
        }

        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { view: View ->
            cancelSelection()
            finish()
        }
    }

    private fun showList() {
        findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.GONE
        findViewById<RecyclerView>(R.id.regionList)!!.visibility = View.VISIBLE
    }


    private fun loadCountries() {
        showLoading()
        // Both callback methods call showList first, so the spinner is hidden whichever way the
        // request ends.
        l6.c().b().c(object : b_2<com.anchorfree.partner.api.i.a> {
            // On error the spinner is hidden and the user told. The cache flags stay unset, so the
            // next open fetches again.
            override fun a(e: o) {
                showList()
                Toast.makeText(this@ChooseCountryActivity, R.string.web_unavailable, Toast.LENGTH_SHORT).show()
            }

            override fun b(countries: com.anchorfree.partner.api.i.a) {
                showList()
                MainApplication.sharedPref
                    .setBooleanDetail("PREFS_IS_SERVER_STORED", true)
                // The cache expires 6 × 60 × 60 × 1000 = 21,600,000 ms (six hours) after this
                // point on the wall clock, which, unlike the time since boot, a reboot leaves alone.
                MainApplication.sharedPref
                    .setLongDetail(
                        "PREFS_SERVER_STORED_MILISECOND_TIME",
                        System.currentTimeMillis() + 6 * 60 * 60 * 1000
                    )
                // Caches the same list the adapter gets, so opening the screen again within six
                // hours skips the request.
                MainApplication.sharedPref
                    .setStringDetail("PREFS_SERVERS", Gson().toJson(countries.a()))
                adapter?.setRegions(countries.a())

            }
        })
    }


    /**
     * If item is null, Gson writes the JSON literal null as the extra, so the caller has to handle
     * that case.
     */
    override fun onRegionSelected(item: Country?) {
        val intent = Intent()
        intent.putExtra("selectedCountryResult", gson.toJson(item))
        setResult(Activity.RESULT_OK, intent)
        finish()
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before ButterKnife.bind and initViews, because both look up views
        // in it.
        setContentView(R.layout.activity_vpnsdk_choose_country)

        ButterKnife.bind(this)
        try {
            val mainApplication = application as MainApplication
            premium = mainApplication.checkPurchased(this)
            initViews()
        } catch (e: Exception) {
            // setup failures are ignored
        }
    }
}
