package com.zenrinia.vpn.newdesign.kp.salespage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityNewSalePageBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.activtiy.ui.PrivacyPolicyActivity
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseResponse
import com.zenrinia.vpn.newdesign.kp.intro.WhatsNewScreenActivity
import com.zenrinia.vpn.utils.NetworkProvider
import com.bumptech.glide.Glide
import com.ups.purshaselib.ProductInApp

class NewSalePageActivity : BaseActivity(),
    View.OnClickListener,
    ProductInApp {

    private lateinit var binding: ActivityNewSalePageBinding

    private fun updateCheckList() {
        // An empty check list leaves the headers and existing rows unchanged. salePageData must be
        // set before this runs or the !! throws.
        if (salePageData!!.check_list_data.checkList.isNotEmpty()) {
            setTextData(
                binding.tvSubHeader,
                salePageData!!.check_list_data.tittle,
                salePageData!!.check_list_data.text_color,
                salePageData!!.check_list_data.text_size,
                salePageData!!.check_list_data.text_size_tablet,salePageData!!.check_list_data.text_size_tv
            )

            setTextData(
                binding.tvPremiumMakeEasy,
                resources.getString(R.string.premium_makes_it_easy),
                salePageData!!.check_list_data.text_color,
                salePageData!!.check_list_data.text_size,
                salePageData!!.check_list_data.text_size_tablet,salePageData!!.check_list_data.text_size_tv
            )

            val inflater: LayoutInflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout: ViewGroup = findViewById(R.id.llCheckList)
            // The list is rebuilt each time the plan is toggled, so the old rows must be cleared
            // first or they would pile up.
            layout.removeAllViews()

            val listDescription = salePageData!!.check_list_data.checkList

            for (i in listDescription.indices) {
                val infoData = listDescription[i]

                // Inflating with a null parent drops the XML layout params, so MATCH_PARENT width
                // (-1) and WRAP_CONTENT height (-2) are set by hand.
                val rowView: ViewGroup = inflater.inflate(R.layout.item_check_list, null)
                    .also { it.layoutParams = ViewGroup.LayoutParams(-1, -2) } as ViewGroup

                val tvText: AppCompatTextView = rowView.findViewById(R.id.tvText)
                // In the basic plan, unselected items are struck through with a close icon, and
                // selected items keep the row layout's default icon. In the streaming plan every
                // item gets a green check.
                if (!isStreamingPlan) {
                    // Items not included in the basic plan are shown struck through
                    if (!infoData.isSelected) {
                        tvText.text = Html.fromHtml(
                            "<strike><font color='#985645'>" + infoData.title + "</font></strike>",
                            Html.FROM_HTML_MODE_LEGACY
                        )

                        val img = resources.getDrawable(R.drawable.ic_close)
                        tvText.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)

                        // Color.parseColor throws IllegalArgumentException if the configured color
                        // string is malformed.
                        tvText.setTextColor(Color.parseColor(infoData.text_color))
                        // This path picks only the phone or tablet size. text_size_tv is not used
                        // here, unlike the setTextData calls.
                        if (isTablet(this))
                            tvText.textSize = infoData.text_size_tablet.toFloat()
                        else
                            tvText.textSize = infoData.text_size.toFloat()
                    }else{
                        setTextData(
                            tvText,
                            infoData.title,
                            infoData.text_color,
                            infoData.text_size,
                            infoData.text_size_tablet,infoData.text_size_tv
                        )
                    }
                } else {
                    val img = resources.getDrawable(R.drawable.ic_check_green)
                    tvText.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)

                    setTextData(
                        tvText,
                        infoData.title,
                        infoData.text_color,
                        infoData.text_size,
                        infoData.text_size_tablet,infoData.text_size_tv
                    )

                }
                // The tag holds the row's index in checkList. Rows are added in list order.
                rowView.tag = i
                layout.addView(rowView, i)
            }
        }

    }

    private fun initData() {
        binding.tvChangePlan.setOnClickListener(this)
        binding.cvContinue.setOnClickListener(this)
        binding.tvPurchaseTv.setOnClickListener(this)
        binding.tvSkip.setOnClickListener(this)
        binding.tvRestore.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvTerms.setOnClickListener(this)


        // A Glide failure only logs the error, and the icon is left unset.
        try {
            Glide.with(this)
                .load(R.drawable.premium_icon)
                .into(binding.ivGif)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var isFromHome: Boolean = false
    private var isFromIntro: Boolean = false
    private var isFromList: Boolean = false
    private var salePageData: FirebaseResponse? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvChangePlan -> {
                // Subscribed or premium users cannot switch plans, so the toggle does nothing for
                // them.
                if (MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED") || MainApplication.sharedPref.getBooleanDetail(
                        "is_premium_user"
                    )
                ) {

                } else {
                    val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                        applicationContext, R.anim.push_down
                    )
                    binding.llBasicPlanPlan.startAnimation(hyperspaceJumpAnimation)
                    // The 200 ms delay lets the push_down animation play before the plan content
                    // is swapped.
                    Handler(Looper.getMainLooper()).postDelayed({
                        showHidePlan()
                    }, 200)
                }
            }

            R.id.cvContinue -> {
                if (!NetworkProvider.isNetworkEnabled(this)) {
                    showMsgNoInternet(this)
                    return
                }
                // Empty product details are treated as no Google account, and the purchase is not
                // started.
                if ((application as MainApplication).billingManager.productDetails.isEmpty()) {
                    Toast.makeText(
                        this,
                        getString(R.string.google_account_not_found),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // The plan is chosen from the current toggle state. isStreamingPlan starts true,
                // so premium is the default.
                if(isStreamingPlan)
                    purchasePlan(selectedPremiumPlan)
                else
                    purchasePlan(selectedBasicPlan)

            }

            // This does the same as cvContinue, and the purchase is still started with isTv =
            // false.
            R.id.tvPurchaseTv -> {
                if (!NetworkProvider.isNetworkEnabled(this)) {
                    showMsgNoInternet(this)
                    return
                }
                if ((application as MainApplication).billingManager.productDetails.isEmpty()) {
                    Toast.makeText(
                        this,
                        getString(R.string.google_account_not_found),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                if(isStreamingPlan)
                    purchasePlan(selectedPremiumPlan)
                else
                    purchasePlan(selectedBasicPlan)
            }
            R.id.tvSkip -> {
                if(isFromIntro){
                    // Only the intro path marks the sales screen as done, so the other entry
                    // points can show it again.
                    MainApplication.sharedPref.setBooleanDetail("PREFS_IS_SALES_SCREEN_DONE", true)
                    startActivity(Intent(this, WhatsNewScreenActivity::class.java))
                    intent.putExtra("is_subscribed", false)
                    finish()
                }else if (isFromHome) {
                    finish()
                } else if(isFromList) {
                    // When coming from the list, the premium country selection is reset to
                    // position 0 after the user skips.
                    MainApplication.sharedPref.setIntDetail(
                        "premium_country_selected_pos",
                        0
                    )
                    finish()
                }else{
                    startActivity(Intent(this, MainActivityNew::class.java))
                    finish()
                }
            }

            R.id.tvPrivacy,R.id.tvTerms -> {
                if (!NetworkProvider.isNetworkEnabled(this)) {
                    showMsgNoInternet(this)
                    return
                }

                val intent = Intent(this, PrivacyPolicyActivity::class.java)
                // The extra tells PrivacyPolicyActivity which page to show.
                if(v?.id == R.id.tvTerms){
                    intent.putExtra("TERMS_SELECTED",true)
                }else{
                    intent.putExtra("PRIVACY_SELECTED",true)
                }
                startActivity(intent)
            }
            R.id.tvRestore -> {
                if (!NetworkProvider.isNetworkEnabled(this)) {
                    showMsgNoInternet(this)
                    return
                }

                // Restore never contacts billing. After the network check it only shows a toast.
                Toast.makeText(this, getString(R.string.no_subscription_available), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The first toggle switches from streaming (premium) to basic.
     */
    private var isStreamingPlan: Boolean = true
    private fun showHidePlan() {

        if (isStreamingPlan) {
            isStreamingPlan = false
            // The toggle button shows the label of the plan the user can switch to, not the
            // current one.
            binding.tvChangePlan.text =
                salePageData!!.toggleButtonTheme.togglePremiumPlanText

            binding.tvPlanTitle.text =
                salePageData!!.basicPlanTitleTheme.text

            updateCheckList()
            displayBasicPlan()
        } else {
            isStreamingPlan = true
            binding.tvChangePlan.text =
                salePageData!!.toggleButtonTheme.toggleBasicPlanText

            binding.tvPlanTitle.text =
                salePageData!!.premiumPlanTitleTheme.text

            updateCheckList()
            displayPremiumPlan()
        }
    }

    private var selectedBasicPlan = ""
    private var selectedPremiumPlan = ""
    private fun purchasePlan(selectedPlan: String) {
        // Repeated taps are ignored so that only one purchase flow starts.
        if (preventDoubleClick().not()) return
        // apply shows the offline toast and passes the boolean through unchanged, so billing is
        // called only when online.
        if (isInternetAvailable(this).apply {
                if (!this) Toast.makeText(
                    this@NewSalePageActivity,
                    getString(R.string.check_internet), Toast.LENGTH_LONG
                ).show()
            }) {
            (application as MainApplication).billingManager.callPurchase(
                activity = this@NewSalePageActivity,
                productId = selectedPlan,
                productInAppCallback = this,
                isTv = false,
            )
        }
    }
}
