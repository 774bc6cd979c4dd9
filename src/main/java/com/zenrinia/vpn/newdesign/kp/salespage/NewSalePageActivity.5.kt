package com.zenrinia.vpn.newdesign.kp.salespage

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityNewSalePageBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseResponse
import com.bumptech.glide.Glide
import com.ups.purshaselib.ProductInApp
import java.text.DecimalFormat

class NewSalePageActivity : BaseActivity(), View.OnClickListener, ProductInApp {
    private lateinit var binding: ActivityNewSalePageBinding
    private var salePageData: FirebaseResponse? = null
    private var priceCurrencyCode = ""
    private var monthlyPricePremium = "$11.99"
    private var yearlyPricePremium = "$64.99"
    private var isPremiumPlanLoadFirstTime = true
    private var selectedPremiumPlan = ""

    // Applies text and color, and picks the text size for TV, tablet or phone.
    private fun setTextData(
        tvTextView: AppCompatTextView,
        text: String,
        textColor: String,
        textSize: Int,
        textSizeTablet: Int,
        textSizeTv: Int
    ) {
        tvTextView.text = text
        // An unparsable color string falls back to black instead of throwing.
        try {
            tvTextView.setTextColor(Color.parseColor(textColor))
        } catch (e: Exception) {
            tvTextView.setTextColor(Color.parseColor("#000000"))
        }

        // TV is checked first, so a TV that would also count as a tablet still gets the TV size.
        if (resources.getBoolean(R.bool.isTv)) {
            tvTextView.textSize = textSizeTv.toFloat()
        } else if (this.isTablet(this)) {
            tvTextView.textSize = textSizeTablet.toFloat()
        } else {
            tvTextView.textSize = textSize.toFloat()
        }
    }

    // Builds the premium plan cards, fills their prices, savings and labels from the sale page data,
    // and wires up selection and focus handling.
    private fun displayPremiumPlan() {
        val inflater =
            this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Unlike setTextData, these three color parses have no fallback, so an unparsable
        // bgPremiumColor throws out of this method before any card is built.
        binding.cvContinue.setCardBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))
        binding.llArc.setBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))
        changeStatusBarDynamicColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgPremiumColor))

        try {
            Glide.with(this).load(R.drawable.premium_icon).into(binding.ivGif)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // OR-ing keeps the flags already on the paint and only adds underline and anti-aliasing.
        binding.tvChangePlan.setPaintFlags(binding.tvChangePlan.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        setTextData(
            binding.tvChangePlan,
            salePageData!!.toggleButtonTheme.toggleBasicPlanText,
            salePageData!!.toggleButtonTheme.text_color_premium_plan,
            salePageData!!.toggleButtonTheme.text_size,
            salePageData!!.toggleButtonTheme.text_size_tablet,
            salePageData!!.toggleButtonTheme.text_size_tv
        )

        val viewGroup = findViewById<View>(R.id.llBasicPlanPlan) as ViewGroup
        // Clearing the container first means calling this again rebuilds the cards instead of
        // appending a second set.
        viewGroup.removeAllViews()

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels

        // With no premium plans the container stays empty after the clear above, and the loop,
        // with its division by the plan count, is never reached.
        if (salePageData!!.premiumPlans.isNotEmpty()) {
            val premiumPlans = salePageData!!.premiumPlans
            for (i in premiumPlans.indices) {
                val model = premiumPlans[i]
                // Inflating with a null parent drops the layout params of the item's root, so both
                // branches below set width and height explicitly.
                val view = inflater.inflate(R.layout.item_basic_plan, null) as ViewGroup

                if (resources.getBoolean(R.bool.isTv)) {
                    // On TV the cards share half the screen width. For example, 1920 px gives a
                    // half of 960, a margin of 43 and, with two plans, (960 - 86) / 2 = 437 px per
                    // card.
                    val halfWidth = width / 2
                    val margin = (halfWidth * 0.045).toInt()
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.width = (halfWidth - margin * 2) / salePageData!!.premiumPlans.size
                    view.layoutParams = params
                    view.setPadding(margin, 0, margin, 0)
                    view.invalidate()
                } else {
                    // On other devices the cards share the full width. For example, 1080 px gives
                    // a margin of 48 and, with two plans, (1080 - 96) / 2 = 492 px per card.
                    val margin = (width * 0.045).toInt()
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.width = (width - margin * 2) / salePageData!!.premiumPlans.size
                    view.layoutParams = params
                    view.setPadding(margin, 0, margin, 0)
                    // The container gets the same side padding on every pass; only the value from
                    // the last card remains.
                    viewGroup.setPadding(margin, 0, margin, 0)
                    view.invalidate()
                }

                val tvPlanTitle: AppCompatTextView = view.findViewById(R.id.tvPlanTitle)
                val frame: FrameLayout = view.findViewById(R.id.frame)
                val llMainLayout: LinearLayoutCompat = view.findViewById(R.id.llMainLayout)
                val llBorder: LinearLayoutCompat = view.findViewById(R.id.llBorder)
                val llSaveLayout: LinearLayoutCompat = view.findViewById(R.id.llSaveLayout)
                val cvSave: CardView = view.findViewById(R.id.cvSave)
                val tvSaveMoney: AppCompatTextView = view.findViewById(R.id.tvSaveMoney)
                val tvPrice: AppCompatTextView = view.findViewById(R.id.tvPrice)
                val tvAveragePrice: AppCompatTextView = view.findViewById(R.id.tvAveragePrice)
                val tvTotalPrice: AppCompatTextView = view.findViewById(R.id.tvTotalPrice)
                val tvAutoRenew: AppCompatTextView = view.findViewById(R.id.tvAutoRenew)

                // Tags are matched exactly. A plan with any other tag gets only its title and
                // click handling, and its price views keep their layout defaults.
                if (model.tag == "com.vpn.super.unlimited.proxy.open.free.streamingmonthly") {
                    setTextData(
                        tvPrice,
                        monthlyPricePremium + "/" + resources.getString(R.string.month),
                        model.priceTextColor,
                        model.priceTextSize,
                        model.priceTextSizeTablet,
                        model.priceTextSizeTv
                    )
                    if (model.isFreeTrial) {
                        tvAveragePrice.visibility = View.VISIBLE
                        setTextData(
                            tvAveragePrice,
                            salePageData!!.freeTrialTheme.text,
                            salePageData!!.freeTrialTheme.text_color,
                            salePageData!!.freeTrialTheme.text_size,
                            salePageData!!.freeTrialTheme.text_size_tablet,
                            salePageData!!.freeTrialTheme.text_size_tv
                        )
                    } else {
                        tvAveragePrice.visibility = View.INVISIBLE
                    }
                    if (model.isAutoRenew) {
                        tvAutoRenew.visibility = View.VISIBLE
                        setTextData(
                            tvAutoRenew,
                            salePageData!!.autoRenewTheme.text,
                            salePageData!!.autoRenewTheme.text_color,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv
                        )
                    } else {
                        tvAutoRenew.visibility = View.GONE
                    }
                    if (resources.getBoolean(R.bool.isTv)) {
                        llSaveLayout.visibility = View.GONE
                    } else if (model.isShowTrending) {
                        llSaveLayout.visibility = View.VISIBLE
                    } else {
                        llSaveLayout.visibility = View.GONE
                    }
                    // The monthly plan becomes the starting selection only off TV, while the
                    // yearly plan is still recorded on TV with no border drawn.
                    if (salePageData!!.defaultSelectedPremiumPlan == model.tag
                        && !resources.getBoolean(R.bool.isTv)
                    ) {
                        llBorder.setBackgroundResource(R.drawable.border_layout)
                        selectedPremiumPlan = model.tag
                    }
                    tvTotalPrice.visibility = View.GONE
                    if (resources.getBoolean(R.bool.isTv)) {
                        llSaveLayout.visibility = View.GONE
                    }
                }

                if (model.tag == "com.vpn.super.unlimited.proxy.open.free.streamingyearly") {
                    setTextData(
                        tvPrice,
                        yearlyPricePremium + "/" + resources.getString(R.string.year),
                        model.priceTextColor,
                        model.priceTextSize,
                        model.priceTextSizeTablet,
                        model.priceTextSizeTv
                    )
                    try {
                        // Every character except digits and dots is stripped before parsing. For
                        // example, "$64.99" becomes 64.99, and 64.99 / 12 = 5.4158 rounds to 5.42.
                        val avgPrice = Regex("[^\\d.]").replace(yearlyPricePremium, "").toFloat() / 12
                        // DecimalFormat follows the default locale. Where the decimal separator is
                        // a comma it produces "5,42", toFloat throws, and the catch below shows
                        // the fixed text instead.
                        val monthlyAverage = DecimalFormat("##.##").format(avgPrice).toFloat()
                        if (model.isFreeTrial) {
                            setTextData(
                                tvAveragePrice,
                                priceCurrencyCode + " " + monthlyAverage + "\n" + resources.getString(R.string.per_month),
                                salePageData!!.freeTrialTheme.text_color,
                                salePageData!!.freeTrialTheme.text_size,
                                salePageData!!.freeTrialTheme.text_size_tablet,
                                salePageData!!.freeTrialTheme.text_size_tv
                            )
                        }
                    } catch (e: Exception) {
                        // The same fixed text is used when the yearly price has no digits, for
                        // example an empty string, because toFloat throws.
                        if (model.isFreeTrial) {
                            setTextData(
                                tvAveragePrice,
                                priceCurrencyCode + " 5.2\n" + resources.getString(R.string.per_month),
                                salePageData!!.freeTrialTheme.text_color,
                                salePageData!!.freeTrialTheme.text_size,
                                salePageData!!.freeTrialTheme.text_size_tablet,
                                salePageData!!.freeTrialTheme.text_size_tv
                            )
                        }
                    }
                    if (model.isAutoRenew) {
                        tvAutoRenew.visibility = View.VISIBLE
                        setTextData(
                            tvAutoRenew,
                            salePageData!!.autoRenewTheme.text,
                            salePageData!!.autoRenewTheme.text_color,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv
                        )
                    } else {
                        tvAutoRenew.visibility = View.GONE
                    }
                    try {
                        // With the default monthly price, 11.99 × 12 = 143.88, which matches the
                        // fixed text used if parsing fails.
                        val totalPrice = Regex("[^\\d.]").replace(monthlyPricePremium, "").toFloat() * 12
                        tvTotalPrice.text = priceCurrencyCode + "  " + totalPrice
                        tvTotalPrice.setTextColor(Color.parseColor(model.priceTextColor))
                        // This replaces the text and color set just above and applies the
                        // auto-renew sizes to the total.
                        setTextData(
                            tvTotalPrice,
                            priceCurrencyCode + " " + totalPrice,
                            model.priceTextColor,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        setTextData(
                            tvTotalPrice,
                            "$143.88",
                            model.priceTextColor,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv
                        )
                    }
                    if (model.isShowTrending) {
                        if (resources.getBoolean(R.bool.isTv)) {
                            llSaveLayout.visibility = View.GONE
                        } else {
                            llSaveLayout.visibility = View.VISIBLE
                        }
                        // A non-empty trending title from the sale page data takes precedence over
                        // the computed discount.
                        if (salePageData!!.trendingTitleTheme.text.isNotEmpty()) {
                            setTextData(
                                tvSaveMoney,
                                salePageData!!.trendingTitleTheme.text,
                                salePageData!!.trendingTitleTheme.text_color,
                                salePageData!!.trendingTitleTheme.text_size,
                                salePageData!!.trendingTitleTheme.text_size_tablet,
                                salePageData!!.trendingTitleTheme.text_size_tv
                            )
                        } else {
                            try {
                                val totalPrice = Regex("[^\\d.]").replace(monthlyPricePremium, "").toFloat() * 12
                                // Discount is the yearly price as a whole percentage of twelve
                                // monthly payments, subtracted from 100. For example, 64.99 × 100
                                // / 143.88 = 45.17, truncated to 45, gives 55% off.
                                val discount = 100 - (Regex("[^\\d.]").replace(yearlyPricePremium, "")
                                    .toFloat() * 100 / totalPrice).toInt()
                                setTextData(
                                    tvSaveMoney,
                                    "$discount% off",
                                    salePageData!!.trendingTitleTheme.text_color,
                                    salePageData!!.trendingTitleTheme.text_size,
                                    salePageData!!.trendingTitleTheme.text_size_tablet,
                                    salePageData!!.trendingTitleTheme.text_size_tv
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                setTextData(
                                    tvSaveMoney,
                                    "$54% off",
                                    salePageData!!.trendingTitleTheme.text_color,
                                    salePageData!!.trendingTitleTheme.text_size,
                                    salePageData!!.trendingTitleTheme.text_size_tablet,
                                    salePageData!!.trendingTitleTheme.text_size_tv
                                )
                            }
                        }
                        // This color parse has no fallback either; an invalid bg_color throws
                        // here.
                        cvSave.setCardBackgroundColor(Color.parseColor(salePageData!!.trendingTitleTheme.bg_color))
                    } else {
                        llSaveLayout.visibility = View.GONE
                    }
                    // Unlike the monthly branch, the yearly plan is recorded as selected on every
                    // device; only the border is skipped on TV.
                    if (salePageData!!.defaultSelectedPremiumPlan == model.tag) {
                        if (!resources.getBoolean(R.bool.isTv)) {
                            llBorder.setBackgroundResource(R.drawable.border_layout)
                        }
                        selectedPremiumPlan = model.tag
                    }
                }

                setTextData(
                    tvPlanTitle,
                    model.title,
                    model.fontColor,
                    model.fontSize,
                    model.fontSizeTablet,
                    model.fontSizeTv
                )
                view.tag = model.tag
                view.setOnClickListener {
                    // Without loaded product details the click only shows a message. The
                    // selection, the first-load flag and the card styling stay as they were.
                    if ((application as MainApplication).billingManager.productDetails.isEmpty()) {
                        Toast.makeText(
                            this,
                            getString(R.string.google_account_not_found),
                            Toast.LENGTH_LONG
                        ).show()
                        return@setOnClickListener
                    }
                    isPremiumPlanLoadFirstTime = false
                    // The selection is stored before purchasePlan runs, so it already holds the
                    // tapped tag while the purchase starts.
                    selectedPremiumPlan = model.tag
                    purchasePlan(model.tag)
                    for (index in 0 until viewGroup.childCount) {
                        if (resources.getBoolean(R.bool.isTv)) {
                            viewGroup.getChildAt(index)
                                .findViewById<LinearLayoutCompat>(R.id.llSaveLayout).visibility = View.GONE
                        } else {
                            // Off TV, the save badge is shown only on the tapped card, and only
                            // when that card is the sale page's default plan; every other card
                            // hides it. The plan's trending flag is not checked here.
                            if (salePageData!!.defaultSelectedPremiumPlan == view.tag
                                && viewGroup.getChildAt(index) == view
                            ) {
                                viewGroup.getChildAt(index)
                                    .findViewById<LinearLayoutCompat>(R.id.llSaveLayout).visibility = View.VISIBLE
                            } else {
                                viewGroup.getChildAt(index)
                                    .findViewById<LinearLayoutCompat>(R.id.llSaveLayout).visibility = View.GONE
                            }
                            // The tapped card gets the highlighted border and every other card is
                            // reset to the plain stroke.
                            if (view == viewGroup.getChildAt(index)) {
                                view.findViewById<LinearLayoutCompat>(R.id.llBorder)
                                    .setBackgroundResource(R.drawable.border_layout)
                            } else {
                                viewGroup.getChildAt(index)
                                    .findViewById<LinearLayoutCompat>(R.id.llBorder)
                                    .setBackgroundResource(R.drawable.stroke_bg)
                            }
                        }
                    }
                }
                // On TV, the border and the save badge follow focus instead of clicks. A focused
                // card shows the badge only when its plan is marked trending.
                if (resources.getBoolean(R.bool.isTv)) {
                    view.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            if (model.isShowTrending) {
                                llSaveLayout.visibility = View.VISIBLE
                            } else {
                                llSaveLayout.visibility = View.GONE
                            }
                            llBorder.setBackgroundResource(R.drawable.border_layout)
                        } else {
                            llBorder.setBackgroundResource(R.drawable.stroke_bg)
                            llSaveLayout.visibility = View.GONE
                        }
                    }
                }
                // Adding at index i keeps the cards in the same order as premiumPlans.
                viewGroup.addView(view, i)
            }
        }
    }
}
