package com.zenrinia.vpn.newdesign.kp.salespage

import android.view.View
import com.android.billingclient.api.BillingClient
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.newdesign.BaseActivity
import com.ups.purshaselib.ProductInApp

// This file shows part 2 of 8 of the NewSalePageActivity class. This part reads the
// subscription products from the billing manager and stores their prices, currency and
// free-trial periods in the fields of the activity.
// Members used here and declared in other parts:
//   fun firebaseRemoteConfig(responder: OperationResponder? = null)
class NewSalePageActivity : BaseActivity(), View.OnClickListener, ProductInApp {

    /**
     * Stays 0 unless the monthly product is parsed; the premium products never set either micro
     * field.
     */
    private var monthlyPriceMicro: Long = 0
    var yearlyPriceMicro: Long = 0
    private var priceCurrencyCode = ""
    var monthlyPrice = ""
    var yearlyPrice = ""
    /**
     * The premium prices start as fixed strings and are shown as-is when the streaming products
     * are absent or fail before assignment.
     */
    var monthlyPricePremium = "$11.99"
    var yearlyPricePremium = "$64.99"
    /**
     * Free-trial texts stay empty when an offer has a single pricing phase, so an empty value
     * means no trial was found.
     */
    var freeMonthlyDays = ""
    var freeYearlyDays = ""
    var freeMonthlyDaysPremium = ""
    var freeYearlyDaysPremium = ""

    // When an offer has more than one pricing phase, the first phase is the free trial
    // (billing period such as "P7D") and the second one holds the regular price.
    private fun getSKUDetails() {

        // Read once here only to decide whether products exist; the loop below reads the property
        // again rather than iterating this list.
        val productDetailsList =
            (application as MainApplication).billingManager.productDetails
        if(productDetailsList.isNotEmpty()) {
            // Runs before any product is parsed, and the else branch calls it too, so it is
            // invoked exactly once whether or not products are present.
            firebaseRemoteConfig()
            for (skuDetail in (application as MainApplication).billingManager.productDetails) {
                // Each product has its own try, so a missing offer, an empty phase list or a
                // failed !! only skips the rest of that product. Fields it already set keep their
                // new values and the loop goes on with the next product.
                try {
                    if (skuDetail.productType == BillingClient.ProductType.SUBS) {
                        when (skuDetail.productId) {
                            "com.vpn.super.unlimited.proxy.open.free.monthly" -> {
                                // With more than one phase, phase 0 is the trial and phase 1 the
                                // regular price. A null phase list throws here, and so does an
                                // empty offer list through get(0); both are caught below.
                                if (skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!!.size > 1) {
                                    val billingPeriod =
                                        skuDetail.subscriptionOfferDetails?.get(0)
                                            ?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod
                                    if (!billingPeriod.isNullOrEmpty()) {
                                        // The match on "P" and "D" ignores case, so a period of
                                        // "P7D" becomes "7 Days free".
                                        freeMonthlyDays =
                                            billingPeriod.replace(
                                                "P",
                                                "",
                                                true
                                            ).replace("D", "", true) + " Days free"
                                    }
                                    // Integer division drops the fraction, so 4990000 micros
                                    // becomes 4, not 4.99.
                                    monthlyPriceMicro =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )?.priceAmountMicros!! / 1000000
                                    monthlyPrice =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )!!.formattedPrice!!
                                    // The currency comes from phase 0, the trial phase, while the
                                    // price comes from phase 1. Every branch writes this one
                                    // shared field, so the last product processed decides its
                                    // value.
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )!!.priceCurrencyCode
                                } else {
                                    // A single phase means there is no trial, so phase 0 carries
                                    // the regular price.
                                    monthlyPrice =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )!!.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )!!.priceCurrencyCode
                                    // Same truncation as the trial case: 2990000 micros gives 2.
                                    monthlyPriceMicro =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceAmountMicros!!.div(1000000)
                                }

                            }
                            "com.vpn.super.unlimited.proxy.open.free.yearly" -> {
                                if (skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!!.size > 1) {
                                    val billingPeriod =
                                        skuDetail.subscriptionOfferDetails?.get(0)
                                            ?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod
                                    if (!billingPeriod.isNullOrEmpty()) {
                                        freeYearlyDays =
                                            billingPeriod.replace(
                                                "P",
                                                "",
                                                true
                                            ).replace("D", "", true) + " Days free"
                                    }
                                    // Truncated to whole units, so 29990000 micros gives 29.
                                    yearlyPriceMicro =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )?.priceAmountMicros!! / 1000000
                                    yearlyPrice =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )!!.formattedPrice!!
                                    // Unlike the monthly branch, a null currency code throws here
                                    // and is caught, so this product's currency is never stored.
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )!!.priceCurrencyCode!!
                                } else {
                                    yearlyPrice =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )!!.priceCurrencyCode!!
                                    yearlyPriceMicro =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceAmountMicros!!.div(1000000)
                                }
                            }
                            "com.vpn.super.unlimited.proxy.open.free.streamingmonthly" -> {
                                if (skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!!.size > 1) {
                                    val billingPeriod =
                                        skuDetail.subscriptionOfferDetails?.get(0)
                                            ?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod
                                    if (!billingPeriod.isNullOrEmpty()) {
                                        freeMonthlyDaysPremium =
                                            billingPeriod.replace(
                                                "P",
                                                "",
                                                true
                                            ).replace("D", "", true) + " Days free"
                                    }
                                    monthlyPricePremium =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )?.formattedPrice!!
                                    // Kotlin turns a null code into the text "null" instead of
                                    // throwing, so this assignment never fails on a missing code.
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceCurrencyCode.toString()
                                } else {
                                    // The premium branches only set the display price and
                                    // currency, never a micro amount.
                                    monthlyPricePremium =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceCurrencyCode.toString()
                                }

                            }
                            "com.vpn.super.unlimited.proxy.open.free.streamingyearly" -> {
                                if (skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!!.size > 1) {
                                    val billingPeriod =
                                        skuDetail.subscriptionOfferDetails?.get(0)
                                            ?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod
                                    if (!billingPeriod.isNullOrEmpty()) {
                                        freeYearlyDaysPremium =
                                            billingPeriod.replace(
                                                "P",
                                                "",
                                                true
                                            ).replace("D", "", true) + " Days free"
                                    }
                                    yearlyPricePremium =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            1
                                        )?.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceCurrencyCode.toString()
                                } else {
                                    yearlyPricePremium =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.formattedPrice!!
                                    priceCurrencyCode =
                                        skuDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                            0
                                        )?.priceCurrencyCode.toString()
                                }

                            }
                        }

                    }
                } catch (e: Exception) {
                    // The exception is only printed; the affected fields keep whatever they held
                    // before.
                    e.printStackTrace()
                }
            }
        }else{
            // With no products loaded, every price and trial field keeps its previous or default
            // value.
            firebaseRemoteConfig()
        }


    }



}
