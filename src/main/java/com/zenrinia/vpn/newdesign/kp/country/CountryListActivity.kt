/*
 * Shows the server country list as tabbed pages, plus a subscription prompt whose wording and
 * colours come from sales page data. onCreate sets the layout and orientation, keeps any
 * selectedCountry extra and calls initData. initData builds the tabs, hands their count to
 * CountryViewPagerAdapter and links tabs and pager in both directions. One stored flag chooses
 * between three tabs and a single premium tab, and another chooses the page shown first. Premium
 * users get no subscribe area; for other users the prompt text, size and colours are themed when
 * sales page data exists.
 */
package com.zenrinia.vpn.newdesign.kp.country

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityCountryListBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.zenrinia.vpn.utils.NetworkProvider
import com.google.android.material.tabs.TabLayout

class CountryListActivity : BaseActivity() {

    private lateinit var binding: ActivityCountryListBinding
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    /**
     * Stays empty unless the launching intent carries a selectedCountry extra.
     */
    var selectedCountry: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountryListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val isTv = resources.getBoolean(R.bool.isTv)

        setScreenOrientation(isTv)

        if (intent.getStringExtra("selectedCountry") != null) {
            selectedCountry = intent.getStringExtra("selectedCountry")!!
        }

        initData()

        binding.ivBack.setOnClickListener {
            finish()
        }

        // This only warns; the list is still built when no network is available.
        if (!NetworkProvider.isNetworkEnabled((this))) {
            Toast.makeText(
                this,
                resources.getString(R.string.check_internet),
                Toast.LENGTH_SHORT
            )
                .show()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun initData() {
        // The same ids back binding.tabLayout and binding.viewPager, so tabs added through the
        // binding are counted through these fields too.
        tabLayout = findViewById<TabLayout?>(R.id.tabLayout)
        viewPager = findViewById<ViewPager?>(R.id.view_pager)

        val isShowBasic = MainApplication.sharedPref.getBooleanDetail(
            "PREFS_IS_SHOW_BASIC_SERVER"
        )
        // With three tabs, premium sits at index 1; with one tab, it sits at index 0. The adapter
        // depends on this order through the tab count.
        if (isShowBasic) {
            binding.llTabLayout.visibility = View.VISIBLE
            binding.tabLayout.addTab(tabLayout!!.newTab().setText(resources.getString(R.string.basic_servers)))
            binding.tabLayout.addTab(tabLayout!!.newTab().setText(resources.getString(R.string.premium_servers)))
            binding.tabLayout.addTab(tabLayout!!.newTab().setText(getString(R.string.favorite)))
            binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        } else {
            binding.llTabLayout.visibility = View.GONE
            binding.tabLayout.addTab(tabLayout!!.newTab().setText(resources.getString(R.string.premium_servers)))
            binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        }

        // The tab count decides how many pages exist and which fragment each position gets, so the
        // tabs must be added before this point.
        val adapter: PagerAdapter = CountryViewPagerAdapter(
            supportFragmentManager,
            tabLayout!!.tabCount, this
        )
        binding.viewPager.adapter = adapter
        // Swipes update the selected tab here, and taps move the pager in the listener below; both
        // are needed to keep the two in step.
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // This equals the page count, so no page is destroyed when the user moves away; with three
        // tabs, all three stay alive.
        binding.viewPager.offscreenPageLimit = tabLayout!!.tabCount

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager!!.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Index 1 is the premium tab only in the three-tab layout; with one tab, the pager clamps
        // 1 to its last page, 0.
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
            selectPage(1)
        } else {
            selectPage(0)
        }


        binding.llSubscribe.setOnClickListener {
            val salePageIntent = Intent(this, NewSalePageActivity::class.java)
            salePageIntent.putExtra("is_from_home", true)
            startActivity(salePageIntent)
        }
        binding.cvSubscribe.setOnClickListener {
            val salePageIntent = Intent(this, NewSalePageActivity::class.java)
            salePageIntent.putExtra("is_from_home", true)
            startActivity(salePageIntent)
        }

        // Non-premium users see the bottom layout. llSubscribe is shown here only on TV and
        // otherwise keeps its layout visibility.
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
            binding.llBottomLayout.visibility = View.GONE
            binding.llSubscribe.visibility = View.GONE
        } else {
            binding.llBottomLayout.visibility = View.VISIBLE
            if (resources.getBoolean(R.bool.isTv)) {
                binding.llSubscribe.visibility = View.VISIBLE
            }
        }

        val getSalesPageData = getSalesPageData()
        // Without sales page data, the message and button keep their layout text and style.
        if (getSalesPageData != null) {
            binding.tvServerMsg.text =
                getSalesPageData.unlockServerTextTheme.text
            // parseColor takes strings such as "#RRGGBB" or "#AARRGGBB" and throws on other
            // formats.
            binding.tvServerMsg.setTextColor(
                Color.parseColor(
                    getSalesPageData.unlockServerTextTheme.text_color
                )
            )
            // TV takes precedence over tablet, and tablet over phone. The number is applied in sp,
            // so a text_size_tablet of 18 gives 18sp.
            if (resources.getBoolean(R.bool.isTv)) {
                binding.tvServerMsg.textSize =
                    getSalesPageData.unlockServerTextTheme.text_size_tv.toFloat()
            } else if (isTablet(this)) {
                binding.tvServerMsg.textSize =
                    getSalesPageData.unlockServerTextTheme.text_size_tablet.toFloat()
            } else {
                binding.tvServerMsg.textSize =
                    getSalesPageData.unlockServerTextTheme.text_size.toFloat()
            }


            binding.tvSubscribe.text =
                getSalesPageData.subscribeButtonTheme.text
            // On TV, the button text colour and the card background are left to the layout.
            if (!resources.getBoolean(R.bool.isTv)) {
                binding.tvSubscribe.setTextColor(
                    Color.parseColor(
                        getSalesPageData.subscribeButtonTheme.text_color
                    )
                )
            }
            if (resources.getBoolean(R.bool.isTv)) {
                binding.tvSubscribe.textSize =
                    getSalesPageData.subscribeButtonTheme.text_size_tv.toFloat()
            } else if (isTablet(this)) {
                binding.tvSubscribe.textSize =
                    getSalesPageData.subscribeButtonTheme.text_size_tablet.toFloat()
            } else {
                binding.tvSubscribe.textSize =
                    getSalesPageData.subscribeButtonTheme.text_size.toFloat()
            }

            if (!resources.getBoolean(R.bool.isTv)) {
                binding.cvSubscribe.setCardBackgroundColor(
                    Color.parseColor(
                        getSalesPageData.subscribeButtonTheme.bg_color
                    )
                )
            }
        }

    }

    /**
     * Moves the tab indicator and marks that tab selected, then switches the page. An index past
     * the last tab leaves the indicator unchanged.
     */
    private fun selectPage(pageIndex: Int) {
        binding.tabLayout.setScrollPosition(pageIndex, 0f, true)
        binding.viewPager.currentItem = pageIndex
    }
}
