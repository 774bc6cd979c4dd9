package com.zenrinia.vpn.newdesign.kp.salespage

import android.graphics.Color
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
import com.zenrinia.vpn.newdesign.kp.firebase.BasicPlan
import com.zenrinia.vpn.newdesign.kp.firebase.FirebaseResponse
import com.bumptech.glide.Glide
import com.ups.purshaselib.ProductInApp
import java.text.DecimalFormat
import org.jetbrains.anko.margin

/**
 * Sale page that builds one card per basic plan from the loaded sale-page config and starts a
 * purchase when a card is tapped.
 */
class NewSalePageActivity : BaseActivity(), View.OnClickListener, ProductInApp {
    private lateinit var binding: ActivityNewSalePageBinding
    private var salePageData: FirebaseResponse? = null
    private var weeklyPrice: Long = 0
    private var monthlyPriceMicro: Long = 0
    private var yearlyPriceMicro: Long = 0
    private var priceCurrencyCode: String? = ""
    private var monthlyPrice: String? = ""
    private var yearlyPrice: String? = ""
    private var isBasicPlanLoadFirstTime: Boolean = true
    private var selectedBasicPlan: String? = ""


    /**
     * Rebuilds every basic-plan card from salePageData, which must be set before this runs because
     * each access uses !! and throws otherwise. Color.parseColor throws IllegalArgumentException
     * on any malformed color string in the config.
     */
    private fun displayBasicPlan() {
        binding.llArc.setBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgBasicColor))
        val layoutInflater: LayoutInflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding.cvContinue.setCardBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgBasicColor))
        binding.llArc.setBackgroundColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgBasicColor))
        changeStatusBarDynamicColor(Color.parseColor(salePageData!!.purchaseButtonTheme.bgBasicColor))

        // A Glide failure is only logged, so the plan cards below are still built.
        try {
            Glide.with(this)
                .load(R.drawable.premium_icon)
                .into(binding.ivGif)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        binding.apply {
            setTextData(
                tvChangePlan,
                salePageData!!.toggleButtonTheme.togglePremiumPlanText,
                salePageData!!.toggleButtonTheme.text_color_basic_plan,
                salePageData!!.toggleButtonTheme.text_size,
                salePageData!!.toggleButtonTheme.text_size_tablet,
                salePageData!!.toggleButtonTheme.text_size_tv,
            )
        }
        val linearLayoutCompat: ViewGroup = findViewById(R.id.llBasicPlanPlan)
        // Clearing first keeps a second call from stacking duplicate cards.
        linearLayoutCompat.removeAllViews()
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val height = metrics.heightPixels
        val width = metrics.widthPixels
        var leftMargin = 0
        // With an empty plan list the container stays empty.
        if (salePageData!!.basicPlans.isNotEmpty()) {
            for (i in salePageData!!.basicPlans.indices) {
                val basicPlan: BasicPlan = salePageData!!.basicPlans[i]
                val v = layoutInflater.inflate(R.layout.item_basic_plan, null) as ViewGroup
                // TV cards share only half the screen width. For example, a width of 1920 gives a
                // half of 960. With 3 plans the padding is 19 and each card is (960 - 38) / 3 =
                // 307 px. Otherwise the padding is 43, so 2 plans get (960 - 86) / 2 = 437 px
                // each.
                if (resources.getBoolean(R.bool.isTv)) {
                    leftMargin = width / 2
                    leftMargin = if (salePageData!!.basicPlans.size == 3) {
                        (leftMargin * 0.02).toInt()
                    } else {
                        (leftMargin * 0.045).toInt()
                    }
                    val params: ViewGroup.MarginLayoutParams =
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    params.width = (width / 2 - leftMargin * 2) / salePageData!!.basicPlans.size
                    // The anko margin extension sets all four margins to 5 px. The phone branch
                    // sets none.
                    params.margin = 5
                    v.layoutParams = params
                    v.setPadding(leftMargin, 0, leftMargin, 0)
                    // The container gets the same padding as each card, so setting it again on
                    // every pass leaves it unchanged.
                    linearLayoutCompat.setPadding(leftMargin, 0, leftMargin, 0)
                    v.invalidate()
                } else {
                    // Phones use the full width. For example, a width of 1080 with 3 plans gives a
                    // padding of 21 and cards of (1080 - 42) / 3 = 346 px. With 2 plans the
                    // padding is 48 and the cards are (1080 - 96) / 2 = 492 px.
                    var leftMargin1 = (width * 0.045).toInt()
                    if (salePageData!!.basicPlans.size == 3) {
                        leftMargin1 = (width * 0.02).toInt()
                    }
                    val params: ViewGroup.MarginLayoutParams =
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    params.width =
                        (width - leftMargin1 * 2) / salePageData!!.basicPlans.size.toInt()
                    v.layoutParams = params
                    v.setPadding(leftMargin1, 0, leftMargin1, 0)
                    linearLayoutCompat.setPadding(leftMargin1, 0, leftMargin1, 0)
                    v.invalidate()
                }
                val tvPlanTitle: AppCompatTextView = v.findViewById(R.id.tvPlanTitle)
                val frame: FrameLayout = v.findViewById(R.id.frame)
                val llMainLayout: LinearLayoutCompat = v.findViewById(R.id.llMainLayout)
                val llBorder: LinearLayoutCompat = v.findViewById(R.id.llBorder)
                val llSaveLayout: LinearLayoutCompat = v.findViewById(R.id.llSaveLayout)
                val cvSave: CardView = v.findViewById(R.id.cvSave)
                val tvSaveMoney: AppCompatTextView = v.findViewById(R.id.tvSaveMoney)
                val tvPrice: AppCompatTextView = v.findViewById(R.id.tvPrice)
                val tvAveragePrice: AppCompatTextView = v.findViewById(R.id.tvAveragePrice)
                val tvTotalPrice: AppCompatTextView = v.findViewById(R.id.tvTotalPrice)
                val tvAutoRenew: AppCompatTextView = v.findViewById(R.id.tvAutoRenew)

                // 1 week plan

                if (basicPlan.tag.equals("com.vpn.super.unlimited.proxy.open.free.weekly")) {

                    // The config price is used only while the field is still zero, so a nonzero
                    // value already held is kept.
                    if (weeklyPrice == 0L) {
                        weeklyPrice = basicPlan.price.toLong()
                    }
                    setTextData(
                        tvPrice,
                        "$priceCurrencyCode $weeklyPrice/week",
                        basicPlan.priceTextColor,
                        basicPlan.priceTextSize,
                        basicPlan.priceTextSizeTablet,
                        basicPlan.priceTextSizeTv,
                    )
                    if (basicPlan.isShowTrending) {
                        llSaveLayout.visibility = View.VISIBLE
                    } else {
                        llSaveLayout.visibility = View.GONE
                    }
                    // The weekly card gets the default highlight only before any card has been
                    // tapped. The monthly and yearly checks below run on every rebuild.
                    if (isBasicPlanLoadFirstTime) {
                        if (salePageData!!.defaultSelectedPlan == basicPlan.tag) {
                            llBorder.setBackgroundResource(R.drawable.border_layout_basic)
                            selectedBasicPlan = basicPlan.tag
                        }
                    }
                    if (basicPlan.isAutoRenew) {
                        tvAutoRenew.visibility = View.VISIBLE
                        setTextData(
                            tvAutoRenew,
                            salePageData!!.autoRenewTheme.text,
                            salePageData!!.autoRenewTheme.text_color,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv,
                        )
                    } else {
                        tvAutoRenew.visibility = View.GONE
                    }
                    tvTotalPrice.visibility = View.GONE
                }

                //1 month plan

                if (basicPlan.tag.equals("com.vpn.super.unlimited.proxy.open.free.monthly")) {
                    if (monthlyPriceMicro == 0L) {
                        monthlyPriceMicro = basicPlan.price.toLong()
                    }
                    setTextData(
                        tvPrice,
                        monthlyPrice + "/" + resources.getString(R.string.month),
                        basicPlan.priceTextColor,
                        basicPlan.priceTextSize,
                        basicPlan.priceTextSizeTablet,
                        basicPlan.priceTextSizeTv,
                    )
                    if (basicPlan.isShowTrending) {
                        llSaveLayout.visibility = View.VISIBLE
                    } else {
                        llSaveLayout.visibility = View.GONE
                    }
                    if (salePageData!!.defaultSelectedPlan == basicPlan.tag) {
                        llBorder.setBackgroundResource(R.drawable.border_layout_basic)
                        selectedBasicPlan = basicPlan.tag
                    }

                    if (basicPlan.isFreeTrial) {
                        tvAveragePrice.visibility = View.VISIBLE
                        setTextData(
                            tvAveragePrice,
                            salePageData!!.freeTrialTheme.text,
                            salePageData!!.freeTrialTheme.text_color,
                            salePageData!!.freeTrialTheme.text_size,
                            salePageData!!.freeTrialTheme.text_size_tablet,
                            salePageData!!.freeTrialTheme.text_size_tv,
                        )
                    } else {
                        // INVISIBLE keeps the view's space in the layout, unlike GONE.
                        tvAveragePrice.visibility = View.INVISIBLE

                    }
                    tvTotalPrice.visibility = View.INVISIBLE
                    if (basicPlan.isAutoRenew) {
                        tvAutoRenew.visibility = View.VISIBLE
                        setTextData(
                            tvAutoRenew,
                            salePageData!!.autoRenewTheme.text,
                            salePageData!!.autoRenewTheme.text_color,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv,
                        )
                    } else {
                        tvAutoRenew.visibility = View.GONE
                    }
                }
                //1 Yearly plan
                if (basicPlan.tag.equals("com.vpn.super.unlimited.proxy.open.free.yearly")) {
                    if (yearlyPriceMicro == 0L) {
                        yearlyPriceMicro = basicPlan.price.toLong()
                    }
                    if (monthlyPriceMicro == 0L) {
                        // Index 1 is read as the monthly entry, so this needs at least two plans.
                        // With fewer it throws IndexOutOfBoundsException.
                        monthlyPriceMicro = salePageData!!.basicPlans.get(1).price.toLong()
                    }
                    setTextData(
                        tvPrice,
                        yearlyPrice + "/" + resources.getString(R.string.year),
                        basicPlan.priceTextColor,
                        basicPlan.priceTextSize,
                        basicPlan.priceTextSizeTablet,
                        basicPlan.priceTextSizeTv,
                    )

                    try {
                        // The average is rounded to at most two decimals, for example 4999 / 12 =
                        // 416.5833 becomes "416.58". DecimalFormat follows the default locale.
                        // Where the decimal separator is a comma, toFloat cannot parse the result
                        // and the catch branch runs.
                        val decimalFormat: DecimalFormat = DecimalFormat("##.##")
                        val average: Float = yearlyPriceMicro / 12f
                        val averageStr: String = decimalFormat.format(average)
                        val avgPrice: Float = averageStr.toFloat()
                        val priceText: String = (priceCurrencyCode + " " + avgPrice) + "\n" +
                                resources.getString(R.string.per_month)

                        if (basicPlan.isFreeTrial) {
                            setTextData(
                                tvAveragePrice,
                                priceText,
                                salePageData!!.freeTrialTheme.text_color,
                                salePageData!!.freeTrialTheme.text_size,
                                salePageData!!.freeTrialTheme.text_size_tablet,
                                salePageData!!.freeTrialTheme.text_size_tv,
                            )
                        }
                    } catch (e: Exception) {
                        if (basicPlan.isFreeTrial) {
                            // On any failure above, a fixed 5.2 is shown in place of the computed
                            // average.
                            val priceText: String = (priceCurrencyCode + " " + 5.2) + "\n" +
                                    resources.getString(R.string.per_month)
                            setTextData(
                                tvAveragePrice,
                                priceText,
                                salePageData!!.freeTrialTheme.text_color,
                                salePageData!!.freeTrialTheme.text_size,
                                salePageData!!.freeTrialTheme.text_size_tablet,
                                salePageData!!.freeTrialTheme.text_size_tv,
                            )
                        }
                    }

                    // Total Price

                    val price: Float = monthlyPriceMicro.toFloat() * 12
                    // The total is the monthly price times 12, for example 9.99 becomes 119.88.
                    // The setTextData call below replaces this text with a space-separated
                    // version.
                    tvTotalPrice.text = (priceCurrencyCode + price)
                    tvTotalPrice.setTextColor(Color.parseColor(basicPlan.priceTextColor))
                    setTextData(
                        tvTotalPrice,
                        priceCurrencyCode + " " + price,
                        basicPlan.priceTextColor,
                        salePageData!!.autoRenewTheme.text_size,
                        salePageData!!.autoRenewTheme.text_size_tablet,
                        salePageData!!.autoRenewTheme.text_size_tv,
                    )

                    if (basicPlan.isShowTrending) {
                        llSaveLayout.visibility = View.VISIBLE
                        // Configured trending text takes precedence over the computed discount.
                        if (!salePageData!!.trendingTitleTheme.text_for_basic.isEmpty()) {
                            setTextData(
                                tvSaveMoney,
                                salePageData!!.trendingTitleTheme.text_for_basic,
                                salePageData!!.trendingTitleTheme.text_color,
                                salePageData!!.trendingTitleTheme.text_size,
                                salePageData!!.trendingTitleTheme.text_size_tablet,
                                salePageData!!.trendingTitleTheme.text_size_tv,
                            )
                        } else {
                            // The yearly price is taken as a share of twelve monthly payments. For
                            // example, 59.99 * 100 / 119.88 = 50.04, which truncates to 50, so the
                            // badge reads "50% off". If the total is zero, the division gives
                            // Infinity, which toInt clamps to Int.MAX_VALUE.
                            val oneTimePercentage: Int =
                                (yearlyPriceMicro * 100 / price).toInt()
                            val discount = 100 - oneTimePercentage
                            setTextData(
                                tvSaveMoney,
                                discount.toString() + "% off",
                                salePageData!!.trendingTitleTheme.text_color,
                                salePageData!!.trendingTitleTheme.text_size,
                                salePageData!!.trendingTitleTheme.text_size_tablet,
                                salePageData!!.trendingTitleTheme.text_size_tv,
                            )
                        }
                        cvSave.setCardBackgroundColor(Color.parseColor(salePageData!!.trendingTitleTheme.bg_color))
                    } else {
                        llSaveLayout.visibility = View.GONE
                    }
                    if (salePageData!!.defaultSelectedPlan == basicPlan.tag) {
                        llBorder.setBackgroundResource(R.drawable.border_layout_basic)
                        selectedBasicPlan = basicPlan.tag
                    }
                    if (basicPlan.isAutoRenew) {
                        tvAutoRenew.visibility = View.VISIBLE
                        setTextData(
                            tvAutoRenew,
                            salePageData!!.autoRenewTheme.text,
                            salePageData!!.autoRenewTheme.text_color,
                            salePageData!!.autoRenewTheme.text_size,
                            salePageData!!.autoRenewTheme.text_size_tablet,
                            salePageData!!.autoRenewTheme.text_size_tv,
                        )
                    } else {
                        tvAutoRenew.visibility = View.GONE
                    }
                }
                setTextData(
                    tvPlanTitle,
                    basicPlan.title,
                    basicPlan.fontColor,
                    basicPlan.fontSize,
                    basicPlan.fontSizeTablet,
                    basicPlan.fontSizeTv,
                )
                // The click handler compares this tag against defaultSelectedPlan.
                v.tag = basicPlan.tag
                v.setOnClickListener {
                    // Without loaded product details nothing is selected or purchased, and only
                    // the toast is shown.
                    if ((application as MainApplication).billingManager.getProductDetails().isEmpty()) {
                        Toast.makeText(
                            this,
                            getString(R.string.google_account_not_found),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // After the first tap, rebuilds no longer apply the first-load default to
                        // the weekly card.
                        isBasicPlanLoadFirstTime = false
                        selectedBasicPlan = basicPlan.tag
                        // The purchase starts before the highlight below is updated.
                        purchasePlan(basicPlan.tag)
                        for (j in 0 until linearLayoutCompat.childCount) {
                            // The save badge stays visible only on the tapped card, and only if
                            // that card is the default plan. It is hidden on every other card.
                            if (salePageData!!.defaultSelectedPlan == v.tag && linearLayoutCompat.getChildAt(
                                    j
                                ) === v
                            ) {
                                linearLayoutCompat.getChildAt(j)
                                    .findViewById<LinearLayoutCompat>(R.id.llSaveLayout).visibility =
                                    View.VISIBLE
                            } else {
                                linearLayoutCompat.getChildAt(j)
                                    .findViewById<LinearLayoutCompat>(R.id.llSaveLayout).visibility =
                                    View.GONE
                            }
                            // Identity comparison, so only the tapped card gets the selected
                            // border and all others get the plain stroke.
                            if (v === linearLayoutCompat.getChildAt(j)) {
                                v.findViewById<LinearLayoutCompat>(R.id.llBorder)
                                    .setBackgroundResource(R.drawable.border_layout_basic)
                            } else {
                                linearLayoutCompat.getChildAt(j)
                                    .findViewById<LinearLayoutCompat>(R.id.llBorder)
                                    .setBackgroundResource(R.drawable.stroke_bg)
                            }
                        }
                    }
                }
                // Inserting at index i keeps the cards in config order.
                linearLayoutCompat.addView(v, i)
            }
        }
    }


}
