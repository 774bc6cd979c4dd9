/*
 * Builds a benefits screen whose texts, colors, sizes and list rows come from a JSON string held
 * in Firebase Remote Config. onCreate inflates the layout, wires the back and get-premium buttons,
 * reveals the content after a delay and labels the current plan from the billing manager's
 * purchase list. When the network is available it also calls getFirebaseData, which fetches the
 * config and picks a language-specific key. That method caches the string in shared preferences
 * and parses it with Gson into benefitListData. setFireBaseData then reads that field to style
 * each view through setTextData and fill the RecyclerView, so it must only run after the parse has
 * produced a non-null value.
 */
package com.zenrinia.vpn.newdesign.kp.benefit_screen

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.Purchase
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityBenefitsBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.kp.firebase.Benefit
import com.zenrinia.vpn.newdesign.kp.firebase.BenefitBasic
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseBenefitListResponse
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.zenrinia.vpn.utils.NetworkProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

class BenefitsActivity : BaseActivity() {
    private lateinit var binding: ActivityBenefitsBinding
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * Rows handed to BenefitListAdapter; setFireBaseData appends to it and never clears it, and
     * the adapter receives this same list object.
     */
    private val benefitList = ArrayList<Benefit>()
    /**
     * Staging list for basic-mode entries before each one is turned into a Benefit for
     * benefitList.
     */
    private val benefitBasicList = ArrayList<BenefitBasic>()
    private lateinit var benefitAdapter: BenefitListAdapter
    /**
     * Stays null until a fetch succeeds and parses; setFireBaseData dereferences it with !!
     * throughout, so it is only called after the null check in getFirebaseData.
     */
    var benefitListData: FirebaseBenefitListResponse? = null
    val gson = Gson()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBenefitsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // INVISIBLE rather than GONE keeps the container's layout space while it is hidden; the
        // delayed post below makes it visible.
        binding.llContainer.visibility = View.INVISIBLE
        changeStatusBarColor(R.color.premium_plans)
        // When offline only a toast is shown and no config is fetched, so the views keep whatever
        // the layout itself defines.
        if (!NetworkProvider.isNetworkEnabled(this)) {
            Toast.makeText(this, resources.getString(R.string.check_internet), Toast.LENGTH_SHORT).show()
        } else {
            getFirebaseData()
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.llGetPremiumServer.setOnClickListener {
            val checkPremiumScreenIntent = Intent(this@BenefitsActivity, NewSalePageActivity::class.java)
            // The sales page receives is_from_list = true so it knows it was opened from this
            // screen.
            checkPremiumScreenIntent.putExtra("is_from_list", true)
            startActivity(checkPremiumScreenIntent)
        }
        // Set delayed content visibility
        Handler(Looper.getMainLooper()).postDelayed({
            binding.llContainer.visibility = View.VISIBLE
        }, 500)

        // The premium flag decides which pair of product ids is matched. Only products[0] of each
        // purchase is checked, and a later match overwrites an earlier one: a list holding a
        // yearly purchase then a monthly one ends on the monthly text. If nothing matches,
        // tvPurchasePlan keeps its layout text.
        if (MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
            val purchaseList: ArrayList<Purchase> = (application as MainApplication).billingManager.getPurchaseList()
            for (purchase in purchaseList) {
                if (purchase.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingyearly") {
                    binding.tvPurchasePlan.text = resources.getString(R.string.yearly_text)
                } else if (purchase.products[0] == "com.vpn.super.unlimited.proxy.open.free.streamingmonthly") {
                    binding.tvPurchasePlan.text = resources.getString(R.string.monthly_text)
                }
            }
        } else {
            val purchaseList: ArrayList<Purchase> = (application as MainApplication).billingManager.getPurchaseList()
            for (purchase in purchaseList) {
                if (purchase.products[0] == "com.vpn.super.unlimited.proxy.open.free.yearly") {
                    binding.tvPurchasePlan.text = resources.getString(R.string.yearly_text)
                } else if (purchase.products[0] == "com.vpn.super.unlimited.proxy.open.free.monthly") {
                    binding.tvPurchasePlan.text = resources.getString(R.string.monthly_text)
                }
            }
        }
    }


    private fun getFirebaseData() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The minimum fetch interval is 5000 seconds, so activated values younger than that are
        // reused instead of being fetched again.
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(5000).build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // The XML defaults supply a value for getString when a key has no remote value.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Starting from the English key means a saved language code outside the
                    // branches below, for example "pt", still gets English data, but no preference
                    // is written for it.
                    var remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_en")
                    // Each branch writes the fetched string to its own preference key; English
                    // uses benefit_list_premium with no suffix. The code "in" maps to the _id
                    // config key and "zh-rTW" to the traditional-Chinese key.
                    if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "en") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_en")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium", remoteAdListData)
                    } else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "fr") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_fr")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium_fr", remoteAdListData)
                    } else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "es") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_es")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium_es", remoteAdListData)
                    } else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "hi") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_hi")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium_hi", remoteAdListData)
                    } else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "zh") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_zh_simplified")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium_zh_simplified", remoteAdListData)
                    } else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "ru") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_ru")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium_ru", remoteAdListData)
                    } else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "de") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_de")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium_de", remoteAdListData)
                    } else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "ja") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_ja")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium_ja", remoteAdListData)
                    } else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "ko") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_ko")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium_ko", remoteAdListData)
                    } else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "in") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_id")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium_id", remoteAdListData)
                    } else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "ar") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_ar")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium_ar", remoteAdListData)
                    } else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "zh-rTW") {
                        remoteAdListData = mFirebaseRemoteConfig.getString("benefit_list_zh_traditional")
                        MainApplication.sharedPref.setStringDetail("benefit_list_premium_zh_traditional", remoteAdListData)
                    }
                    // Gson returns null for an empty string, which the check below turns into
                    // doing nothing; malformed JSON makes fromJson throw JsonSyntaxException, and
                    // this listener does not catch it.
                    benefitListData = gson.fromJson(remoteAdListData, FirebaseBenefitListResponse::class.java)
                    if (benefitListData != null) {
                        setFireBaseData()
                    }
                }
            }
    }

    private fun setFireBaseData() {

        val salesPageData = getSalesPageData()
        // A null sales-page result is treated as isMakeAppFree = true. Traced through: null, then
        // ?: true gives true, and the negation gives isBasic = false, so premium styling is used.
        // Only an explicit isMakeAppFree = false selects basic mode.
        val isBasic = !(salesPageData?.isMakeAppFree ?: true)

        if (!isBasic) {
            changeStatusBarColor(R.color.premium_plans)
            // The config color is parsed directly, without the black fallback that setTextData
            // uses, so a value that Color.parseColor cannot read throws IllegalArgumentException
            // here.
            binding.llMainLayout.setBackgroundColor(Color.parseColor(benefitListData!!.screen_bg_color_premium))
            binding.ivKey.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.key))
            // The arc color is fixed per mode rather than taken from the config.
            binding.llArcView.setBackgroundColor(Color.parseColor("#2C8DF5"))

        } else {
            changeStatusBarColor(R.color.basic_plans1)
            binding.llMainLayout.setBackgroundColor(Color.parseColor(benefitListData!!.screen_bg_color_basic))
            binding.ivKey.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.basic_key))
            binding.llArcView.setBackgroundColor(Color.parseColor("#28CADB"))

        }
        //title
        setTextData(
            binding.tvBenefitOf,
            benefitListData!!.title.title,
            benefitListData!!.title.text_color,
            benefitListData!!.title.text_size,
            benefitListData!!.title.text_size_tablet,
            benefitListData!!.title.text_size_tv
        )
        //title VPN SUPER
        setTextData(
            binding.tvVpnSuper,
            "VPN Super",
            benefitListData!!.title.text_color,
            benefitListData!!.title.text_size,
            benefitListData!!.title.text_size_tablet,
            benefitListData!!.title.text_size_tv
        )

        //title PREMIUM
        if (isBasic) {
            // The basic and premium headings take their own text and color but reuse the main
            // title's three sizes.
            setTextData(
                binding.tvPremium,
                benefitListData!!.title_basic.title,
                benefitListData!!.title_basic.text_color,
                benefitListData!!.title.text_size,
                benefitListData!!.title.text_size_tablet,
                benefitListData!!.title.text_size_tv
            )

        } else {
            setTextData(
                binding.tvPremium,
                benefitListData!!.title_premium.title,
                benefitListData!!.title_premium.text_color,
                benefitListData!!.title.text_size,
                benefitListData!!.title.text_size_tablet,
                benefitListData!!.title.text_size_tv
            )
        }

        //title button

        if (isBasic) {

            setTextData(
                binding.tvPremiumBg,
                benefitListData!!.basic_button.title,
                benefitListData!!.basic_button.text_color,
                benefitListData!!.basic_button.text_size,
                benefitListData!!.basic_button.text_size_tablet,
                benefitListData!!.basic_button.text_size_tv
            )

            // The card background also uses Color.parseColor with no fallback, so bg_color must be
            // a valid color string.
            binding.llButtonPremium.setCardBackgroundColor(Color.parseColor(benefitListData!!.basic_button.bg_color))

        } else {
            setTextData(
                binding.tvPremiumBg,
                benefitListData!!.premium_button.title,
                benefitListData!!.premium_button.text_color,
                benefitListData!!.premium_button.text_size,
                benefitListData!!.premium_button.text_size_tablet,
                benefitListData!!.premium_button.text_size_tv
            )
            binding.llButtonPremium.setCardBackgroundColor(Color.parseColor(benefitListData!!.premium_button.bg_color))
        }


        //user message
        if (isBasic) {

            setTextData(
                binding.tvYouPremiumUser,
                benefitListData!!.basic_user_msg.title,
                benefitListData!!.basic_user_msg.text_color,
                benefitListData!!.basic_user_msg.text_size,
                benefitListData!!.basic_user_msg.text_size_tablet,
                benefitListData!!.basic_user_msg.text_size_tv
            )
        } else {

            setTextData(
                binding.tvYouPremiumUser,
                benefitListData!!.premium_user_msg.title,
                benefitListData!!.premium_user_msg.text_color,
                benefitListData!!.premium_user_msg.text_size,
                benefitListData!!.premium_user_msg.text_size_tablet,
                benefitListData!!.premium_user_msg.text_size_tv
            )
        }
        //premium benefit title
        setTextData(
            binding.tvPremiumMessage,
            benefitListData!!.premium_benefit_title.title,
            benefitListData!!.premium_benefit_title.text_color,
            benefitListData!!.premium_benefit_title.text_size,
            benefitListData!!.premium_benefit_title.text_size_tablet,
            benefitListData!!.premium_benefit_title.text_size_tv
        )

        //hide get premium button unless basic
        if (!isBasic) {
            // The get-premium entry is shown only in basic mode, which is the mode where the user
            // is offered an upgrade.
            binding.llGetPremiumServer.visibility= View.GONE
        } else {
            binding.llGetPremiumServer.visibility= View.VISIBLE
        }

        //get premium button
        setTextData(
            binding.tvGetPremiumBtn,
            benefitListData!!.get_premium_button.title,
            benefitListData!!.get_premium_button.text_color,
            benefitListData!!.get_premium_button.text_size,
            benefitListData!!.get_premium_button.text_size_tablet,
            benefitListData!!.get_premium_button.text_size_tv
        )

        // These title and subtitle sizes for phone, tablet and TV, plus one title color, are
        // passed once to the adapter and shared by every row.
        val textSizeTitle = benefitListData!!.benefit_data.text_size_title
        val textSizeTittleTablet = benefitListData!!.benefit_data.text_size_title_tablet
        val textSizeTittleTv = benefitListData!!.benefit_data.text_size_title_tv
        val textColorTitle = benefitListData!!.benefit_data.text_color
        val textSizeDesc = benefitListData!!.benefit_data.text_size_subtitle
        val textSizeDescTablet = benefitListData!!.benefit_data.text_size_subtitle_tablet
        val textSizeDescTv = benefitListData!!.benefit_data.text_size_subtitle_tv
        // Computed once here and passed to the adapter, while setTextData queries isTablet again
        // on each call.
        val isTablet = isTablet(this)
        if (isBasic) {
            // Each basic entry is rebuilt as a Benefit with arguments passed by position (image,
            // sub_title, title, is_selected), so this order must follow the Benefit constructor's
            // parameter order.
            benefitBasicList.addAll(benefitListData!!.benefit_data.benefit_basic)
            for (benefit in benefitBasicList) {
                benefitList.add(Benefit(benefit.image, benefit.sub_title, benefit.title, benefit.is_selected))
            }
        } else {
            benefitList.addAll(benefitListData!!.benefit_data.benefit)
        }

        // TV builds show a three-column grid and other devices a single vertical list; both
        // branches build the adapter with identical arguments.
        if (resources.getBoolean(R.bool.isTv)) {
            binding.rvBenefitList.layoutManager = GridLayoutManager(this, 3)
            benefitAdapter = BenefitListAdapter(
                this,
                benefitList,
                textSizeTitle,
                textSizeTittleTablet,
                textSizeTittleTv,
                textSizeDesc,
                textSizeDescTablet,
                textSizeDescTv,
                textColorTitle,
                isTablet
            )
            binding.rvBenefitList.adapter = benefitAdapter
        } else {
            val layoutManager = LinearLayoutManager(this)
            binding.rvBenefitList.layoutManager = layoutManager
            benefitAdapter = BenefitListAdapter(
                this,
                benefitList,
                textSizeTitle,
                textSizeTittleTablet,
                textSizeTittleTv,
                textSizeDesc,
                textSizeDescTablet,
                textSizeDescTv,
                textColorTitle,
                isTablet
            )
            binding.rvBenefitList.adapter = benefitAdapter
        }
    }

    /**
     * Applies content, color and size to one text view. A color string that Color.parseColor
     * rejects falls back to black. The size is chosen with TV first, then tablet, then phone: with
     * isTv false, a tablet, and sizes 14, 18 and 24, the view gets 18. The textSize setter
     * interprets the value in sp.
     */
    private fun setTextData(
        tvTextView: AppCompatTextView,
        textContent: String,
        textColor: String,
        textSize: Int,
        tvTextSizeTablet: Int,
        tvTextSizeTv: Int
    ) {
        tvTextView.text = textContent
        try {
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named color;
            // anything else throws and reaches the catch.
            tvTextView.setTextColor(Color.parseColor(textColor))
        } catch (e: Exception) {
            tvTextView.setTextColor(Color.parseColor("#000000"))
        }
        // The TV check comes before the tablet check, so a TV build that isTablet also reports as
        // a tablet still gets the TV size.
        if (resources.getBoolean(R.bool.isTv)) {
            tvTextView.textSize = tvTextSizeTv.toFloat()
        } else if (isTablet(this)) {
            tvTextView.textSize = tvTextSizeTablet.toFloat()
        } else {
            tvTextView.textSize = textSize.toFloat()
        }

    }


}
