package com.zenrinia.vpn.newdesign.kp.salespage

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityNewSalePageBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseResponse
import com.ups.purshaselib.ProductInApp

class NewSalePageActivity: BaseActivity(),View.OnClickListener, ProductInApp  {
    private lateinit var binding: ActivityNewSalePageBinding
    private var salePageData: FirebaseResponse?=null
    private var country = "US"
    private var priceCurrencyCode = ""
    private var isStreamingPlan = true
    private fun setFirebaseData(){
        // Only when billing has no product details does the currency fall back to the remote
        // default. Otherwise priceCurrencyCode is left unchanged here.
        if (((application as MainApplication).billingManager).productDetails.isEmpty()){
            // The `!!` throws if salePageData is still null, so it must be set before this method
            // runs.
            priceCurrencyCode = salePageData!!.defaultPriceCurrencyCode
        }
        //set skip text
        if (salePageData!!.isShowSkipButton) {
            setTextData(binding.tvSkip, salePageData!!.skipTextTheme.text,salePageData!!.skipTextTheme.text_color, salePageData!!.skipTextTheme.text_size, salePageData!!.skipTextTheme.text_size_tablet, salePageData!!.skipTextTheme.text_size_tv)
            binding.tvSkip.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the skip view's layout space, unlike GONE.
            binding.tvSkip.visibility = View.INVISIBLE
        }

        //header text
        setTextData(binding.tvHeader, salePageData!!.headerTextTheme.text,salePageData!!.headerTextTheme.text_color, salePageData!!.headerTextTheme.text_size, salePageData!!.headerTextTheme.text_size_tablet, salePageData!!.headerTextTheme.text_size_tv)
        //money back text
        setTextData(binding.  tvMoneyBack, salePageData!!.moneyBackTextTheme.text, salePageData!!.moneyBackTextTheme.text_color, salePageData!!.moneyBackTextTheme.text_size, salePageData!!.moneyBackTextTheme.text_size_tablet, salePageData!!.moneyBackTextTheme.text_size_tv)
        //restore
        setTextData(binding.tvRestore, salePageData!!.restoreButtonTheme.text, salePageData!!.restoreButtonTheme.text_color, salePageData!!.restoreButtonTheme.text_size, salePageData!!.restoreButtonTheme.text_size_tablet, salePageData!!.restoreButtonTheme.text_size_tv)
        // Terms and privacy reuse the restore button's colour and sizes, so restyling
        // restoreButtonTheme changes all three.
        setTextData(binding.tvTerms, resources.getString(R.string.terms_only), salePageData!!.restoreButtonTheme.text_color, salePageData!!.restoreButtonTheme.text_size, salePageData!!.restoreButtonTheme.text_size_tablet, salePageData!!.restoreButtonTheme.text_size_tv)
        setTextData(binding.tvPrivacy, resources.getString(R.string.privacy_only), salePageData!!.restoreButtonTheme.text_color, salePageData!!.restoreButtonTheme.text_size, salePageData!!.restoreButtonTheme.text_size_tablet, salePageData!!.restoreButtonTheme.text_size_tv)

        //continue plan
        setTextData(binding.tvPurchase, salePageData!!.purchaseButtonTheme.tittle, salePageData!!.purchaseButtonTheme.textColor, salePageData!!.purchaseButtonTheme.text_size, salePageData!!.purchaseButtonTheme.text_size_tablet, salePageData!!.purchaseButtonTheme.text_size_tv)
        if (resources.getBoolean(R.bool.isTv)){
            setTextData(binding.tvPurchaseTv, salePageData!!.purchaseButtonTheme.tittle, salePageData!!.purchaseButtonTheme.textColor, salePageData!!.purchaseButtonTheme.text_size, salePageData!!.purchaseButtonTheme.text_size_tablet, salePageData!!.purchaseButtonTheme.text_size_tv)
        }
        // Color.parseColor throws IllegalArgumentException on an unparsable string. The same value
        // also colours llArc and the status bar.
        binding.cvContinue.setCardBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))




        // isMakeAppFree hides the toggle whatever isToggleButtonTheme says.
        if (salePageData!!.isMakeAppFree) {
            binding.tvChangePlan.visibility = View.GONE
        } else {
            if (salePageData!!.isToggleButtonTheme) {
                binding.tvChangePlan.visibility = View.VISIBLE
            } else {
                binding.tvChangePlan.visibility = View.GONE
            }
        }
        // Text is applied even when the toggle is hidden.
        setTextData(binding.tvChangePlan, salePageData!!.toggleButtonTheme.toggleBasicPlanText, salePageData!!.toggleButtonTheme.text_color, salePageData!!.toggleButtonTheme.text_size, salePageData!!.toggleButtonTheme.text_size_tablet, salePageData!!.toggleButtonTheme.text_size_tv)

        // OR-ing keeps existing paint flags, and repeating the underline flag has no further
        // effect.
        binding.tvChangePlan.paintFlags = binding.tvChangePlan.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        updateCheckList()

        binding.tvChangePlan.text = salePageData!!.toggleButtonTheme.toggleBasicPlanText

        binding.tvChangePlan.paintFlags = Paint.UNDERLINE_TEXT_FLAG or binding.tvChangePlan.paintFlags or Paint.ANTI_ALIAS_FLAG
        binding.llArc.setBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))

        changeStatusBarDynamicColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))

        // When isStreamingPlan is true the premium plan is shown, and the toggle offers the basic
        // plan. When it is false, the reverse.
        if (isStreamingPlan) {
            binding.tvChangePlan.text = salePageData!!.toggleButtonTheme.toggleBasicPlanText
            binding.tvPlanTitle.text = salePageData!!.premiumPlanTitleTheme.text
            setTextData(binding.tvPlanTitle, salePageData!!.premiumPlanTitleTheme.text, salePageData!!.premiumPlanTitleTheme.text_color, salePageData!!.premiumPlanTitleTheme.text_size, salePageData!!.premiumPlanTitleTheme.text_size_tablet, salePageData!!.premiumPlanTitleTheme.text_size_tv)
            displayPremiumPlan()

        } else {
            binding.tvChangePlan.text =salePageData!!.toggleButtonTheme.togglePremiumPlanText
            binding.tvPlanTitle.text = salePageData!!.basicPlanTitleTheme.text
            setTextData(binding.tvPlanTitle, salePageData!!.basicPlanTitleTheme.text, salePageData!!.basicPlanTitleTheme.text_color, salePageData!!.basicPlanTitleTheme.text_size, salePageData!!.basicPlanTitleTheme.text_size_tablet, salePageData!!.basicPlanTitleTheme.text_size_tv)
            displayBasicPlan()
        }

        // country keeps "US" when getCurrentCountry() is empty. It is assigned after the plan
        // display calls, so those calls see the earlier value.
        if (getCurrentCountry().isNotEmpty()) {
            country = getCurrentCountry()
        }
    }



}
