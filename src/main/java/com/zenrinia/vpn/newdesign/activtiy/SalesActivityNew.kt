/*
 * Drives the subscription sales screen: it fills plan cards and banners with prices from the
 * billing manager's SKU list, restyles them from JSON strings held in AppConfig, and starts a
 * purchase for the chosen subscription id. onCreate fixes the order: slider setup, then price
 * labels, then remote styling, which may overwrite those labels and pick the default plan, and
 * finally click listeners. SELECTED_PLAN is the state every path shares. The six select handlers
 * and the DEFAULT_PLAN branch write it, and launchBillingFlow and onPurchaseClick read it.
 * Purchase results come back through the PurchaseListener callbacks, and only onPurchased acts on
 * them.
 */
package com.zenrinia.vpn.newdesign.activtiy

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import billing.purchase.listener.PurchaseListener
import com.android.billingclient.api.Purchase
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.base.BaseActivity
import com.zenrinia.vpn.base.model.PlanItem
import com.zenrinia.vpn.base.model.RemoteTextStyle
import com.zenrinia.vpn.newdesign.activtiy.ui.AboutSubscriptionActivity
import com.zenrinia.vpn.newdesign.adapter.PlanSliderAdapter
import com.zenrinia.vpn.util.AppConfig
import com.zenrinia.vpn.utils.ShowMsgManager
import com.zenrinia.vpn.util.PeriodLabels
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.gson.Gson
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import org.jetbrains.anko.alert
import org.json.JSONArray

/**
 * The activity passes itself to launchPurchase as the listener, so the billing manager reports
 * back through the overrides below. Each plan appears twice in the layout, as a card and as a
 * banner. Every handler that changes selection or styling updates both copies, so a change to one
 * copy must be mirrored in the other.
 */
class SalesActivityNew : BaseActivity(),PurchaseListener {
    /**
     * Starts false on each new instance and becomes true only in onPurchased, for one of the three
     * subscription ids. onTermsClick reads it to choose between its alert and its toast. The
     * private setter means only code in this class can change it.
     */
    var isSubscribed = false
        private set
    /**
     * The product id handed to launchPurchase. Because it is lateinit, it must be assigned before
     * any purchase path runs. onCreate assigns the monthly id before any listener exists, and
     * applyRemoteConfig or the select handlers may replace it afterwards.
     */
    lateinit var SELECTED_PLAN:String
    /**
     * Read once from the isFromConnectToMoreServer intent extra, which defaults to false.
     * onPurchased uses it to decide whether MainActivityNew is started before this screen
     * finishes.
     */
    private var fromMoreServers = false
    /**
     * Feature slides for the image slider. initSlider appends four entries and never clears the
     * list, so each further call would add four more.
     */
    private val planItems:ArrayList<PlanItem> = ArrayList<PlanItem>()
    /**
     * Scratch holder that is reassigned to a fresh PlanItem before each slide is built. This makes
     * the four list entries distinct objects rather than one instance edited four times.
     */
    private var planItem = PlanItem()
    private var sliderAdapter:PlanSliderAdapter?=null
    private val mCodeZero = "0"
    private val mCodeOne = "1"
    private val mCodeTwo = "2"
    /**
     * Price labels built as price + "/" + period label. Each is assigned only when
     * showSubscriptionPrices finds the matching subscription entry.
     */
    lateinit var monthValue:String
    lateinit var weekValue:String
    lateinit var yearValue:String
    private var textStyle = RemoteTextStyle()
    /**
     * Label shown on tvMoreSub while the main plan list is visible. applyRemoteConfig fills it
     * from SHOW_PLANS_STYLE or a string resource, and it stays empty when MORE_PLANS_ENABLED is
     * "0".
     */
    var showOtherPlansText = ""
        private set
    /**
     * Label that tvMoreSub switches to once the other plans are shown. It is filled from
     * HIDE_PLANS_STYLE or from the hide_other_plans string.
     */
    var otherPlansSummary  = ""
        private set
    private var otherItems : ArrayList<PlanItem> = ArrayList()
    private var spareItems = ArrayList<Any>()
    private var extraItems = ArrayList<Any>()
    private var cachedItems = ArrayList<Any>()
    /**
     * The order here matters. setContentView must come before initSlider and every findViewById.
     * showSubscriptionPrices must run before applyRemoteConfig so the remote price templates can
     * replace its labels. Listeners are attached last, after SELECTED_PLAN and the default
     * selection exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sales_new)
        initSlider()
        fromMoreServers = intent.getBooleanExtra("isFromConnectToMoreServer",false)
        // Fallback plan. applyRemoteConfig overwrites it when DEFAULT_PLAN is "0", "1", "2" or
        // empty. Any other DEFAULT_PLAN value leaves this monthly id as the purchase target while
        // the radio buttons keep their layout state.
        SELECTED_PLAN = "com.vpn.super.unlimited.proxy.open.free.monthly"

        findViewById<View>(R.id.imCancel).setOnClickListener { onCloseClick(this, it) }

        // checkPurchasedSubscription is called on the application object before any label is
        // filled; its result is not read in this activity.
        val app = mainApplication
        app.checkPurchasedSubscription()
        // Fills the plain price labels from the SKU list as it stands at this moment. Because
        // onSkuListLoaded is empty, a list that arrives later does not refresh them.
        showSubscriptionPrices()

        // Besides styling, this picks the initially selected plan and may reassign SELECTED_PLAN.
        // It reads the same SKU list as the line above.
        applyRemoteConfig();

        // Card and banner rows go to separate handlers with identical bodies, so a change to one
        // plan's behavior must be made in both. Every select handler also starts the purchase
        // flow, so one tap on a plan row both selects that plan and opens billing.
        findViewById<LinearLayout>(R.id.llWeeklyCard).setOnClickListener { selectWeeklyPlanCard(this,it) }
        findViewById<LinearLayout>(R.id.llWeeklyBanner).setOnClickListener { selectWeeklyPlanBanner(this,it) }
        findViewById<LinearLayout>(R.id.llMonthlyCard).setOnClickListener { selectMonthlyPlanCard(this,it) }
        findViewById<LinearLayout>(R.id.llMonthlyBanner).setOnClickListener { selectMonthlyPlanBanner(this,it) }
        findViewById<LinearLayout>(R.id.llYearlyCard).setOnClickListener { selectYearlyPlanCard(this,it) }
        findViewById<LinearLayout>(R.id.llYearlyBanner).setOnClickListener { selectYearlyPlanBanner(this,it) }
        // The buy button goes through onPurchaseClick, which repeats launchBillingFlow's gating
        // with the activity passed in explicitly.
        findViewById<TextView>(R.id.buy_plan).setOnClickListener { onPurchaseClick(this,it)}
        findViewById<TextView>(R.id.tvHowToUsePlay).setOnClickListener { onPlayHelpClick(this,it)}
        findViewById<TextView>(R.id.tvAboutSubscription).setOnClickListener { onAboutSubscriptionClick(this,it) }
        findViewById<AppCompatTextView>(R.id.tvTermsPrivacy).setOnClickListener { onTermsClick(this,it) }
        findViewById<TextView>(R.id.tvMoreSub).setOnClickListener { toggleOtherPlans(this,it) }
    }

    /**
     * Only forwards to the superclass; no request code is handled in this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * These PurchaseListener callbacks, and onPurchasesUpdated below, have empty bodies.
     * Cancellation, connection changes, SKU list loads and history loads therefore leave the
     * screen unchanged; only onPurchased reacts.
     */
    override fun onPurchaseFlowCancelled() {
    }

    override fun onBillingReady() {
    }

    override fun onBillingDisconnected() {
    }

    override fun onSkuListLoaded() {
    }

    override fun onHistoryLoaded() {
    }

    /**
     * Marks the user as subscribed only when sku is one of the three plan ids. Any other sku skips
     * that step but still reaches the navigation and finish below.
     */
    override fun onPurchased(sku: String) {
        when(sku){
            "com.vpn.super.unlimited.proxy.open.free.weekly",
            "com.vpn.super.unlimited.proxy.open.free.monthly",
            "com.vpn.super.unlimited.proxy.open.free.yearly" ->{
                this.isSubscribed = true
                // Both the field and the shared-preference entry are written, so onTermsClick on
                // this same instance sees the new state at once.
                MainApplication.sharedPref.setBooleanDetail("PREFS_APP_SUBSCRIBED",true)
            }
        }
        // When the screen was opened normally, it hands off to MainActivityNew. When it was opened
        // with isFromConnectToMoreServer set to true, it only finishes and returns to the activity
        // beneath it.
        if (!fromMoreServers){
            startActivity(Intent(this,MainActivityNew::class.java))
        }
        finish()
    }

    override fun onPurchasesUpdated(list: List<Purchase>?) {

    }

    /**
     * Resets the radio images and backgrounds of all three plans in both card and banner, so
     * weekly becomes the single selected plan. san is always this activity, because onCreate's
     * listener passes this.
     */
    private fun selectWeeklyPlanCard(san:SalesActivityNew,st:View){
        san.SELECTED_PLAN = "com.vpn.super.unlimited.proxy.open.free.weekly"
        findViewById<ImageView>(R.id.imWeekly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<ImageView>(R.id.imWeeklyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<LinearLayout>(R.id.llWeeklyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
        findViewById<LinearLayout>(R.id.llWeeklyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
        findViewById<ImageView>(R.id.imMonthly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imMonthlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        // Monthly rows use bg_card_brief when deselected and bg_card_brief_selected_month when
        // selected. Weekly and yearly rows use bg_card_brief_unselected and
        // bg_card_brief_selected. The same pairing appears in every select handler and in the
        // DEFAULT_PLAN branch.
        findViewById<LinearLayout>(R.id.llMonthlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief)
        findViewById<LinearLayout>(R.id.llMonthlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief)
        findViewById<ImageView>(R.id.imYearly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imYearlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<LinearLayout>(R.id.llYearlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<LinearLayout>(R.id.llYearlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        var billingClient = (application as MainApplication).billingManager
        // There is no break, so the last entry whose sku equals the weekly id wins. If no entry
        // matches, tvPriceNew keeps whatever text it had before.
        for (skuDetails in billingClient.skuDetailsList){
            if (skuDetails.sku == "com.vpn.super.unlimited.proxy.open.free.weekly"){
                // When freeTrialPeriod is non-empty, the label is built from the character at index 1 of freeTrialPeriod,
                // then AppConfig.FREE_TRIAL_SUFFIX, a space, priceSeparator(), a space, and price + "/" +
                // weekLabel(). A non-empty freeTrialPeriod shorter than two characters makes get(1) throw
                // StringIndexOutOfBoundsException. When freeTrialPeriod is empty, the label is only price + "/"
                // + weekLabel().
                if (skuDetails.freeTrialPeriod != ""){
                    var freeTrialDays:Char = skuDetails.freeTrialPeriod.get(1)
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX+" "+PeriodLabels.priceSeparator()+ " "+skuDetails.price+"/"+PeriodLabels.weekLabel())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+skuDetails.price+"/"+PeriodLabels.weekLabel())
                }
            }
        }
        // Runs after the label update, so tvPriceNew already shows the chosen plan when billing
        // opens. If preventDoubleClick() returns false or the device is offline, the selection and
        // label still change but no purchase starts.
        launchBillingFlow()
    }

    /**
     * Same body as selectWeeklyPlanCard, reached from the banner row, so weekly ends up selected
     * in both layouts whichever row is tapped.
     */
    private fun selectWeeklyPlanBanner(san:SalesActivityNew,st:View){
        san.SELECTED_PLAN = "com.vpn.super.unlimited.proxy.open.free.weekly"
        findViewById<ImageView>(R.id.imWeekly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<ImageView>(R.id.imWeeklyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<LinearLayout>(R.id.llWeeklyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
        findViewById<LinearLayout>(R.id.llWeeklyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
        findViewById<ImageView>(R.id.imMonthly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imMonthlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<LinearLayout>(R.id.llMonthlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief)
        findViewById<LinearLayout>(R.id.llMonthlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief)
        findViewById<ImageView>(R.id.imYearly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imYearlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<LinearLayout>(R.id.llYearlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<LinearLayout>(R.id.llYearlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        var billingClient = (application as MainApplication).billingManager
        for (skuDetails in billingClient.skuDetailsList){
            if (skuDetails.sku == "com.vpn.super.unlimited.proxy.open.free.weekly"){
                if (skuDetails.freeTrialPeriod != ""){
                    var freeTrialDays:Char = skuDetails.freeTrialPeriod.get(1)
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX+" "+PeriodLabels.priceSeparator()+ " "+skuDetails.price+"/"+PeriodLabels.weekLabel())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+skuDetails.price+"/"+PeriodLabels.weekLabel())
                }
            }
        }
        launchBillingFlow()
    }

    /**
     * Makes monthly the only selected plan in card and banner, and sets tvPriceNew from the last
     * monthly SKU entry using the month label. For example, a price of "$2.49" with an empty trial
     * period gives "$2.49/" followed by monthLabel().
     */
    private fun selectMonthlyPlanCard(san: SalesActivityNew,st: View){
        san.SELECTED_PLAN = "com.vpn.super.unlimited.proxy.open.free.monthly"
        findViewById<ImageView>(R.id.imWeekly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imWeeklyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<LinearLayout>(R.id.llWeeklyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<LinearLayout>(R.id.llWeeklyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<ImageView>(R.id.imMonthly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<ImageView>(R.id.imMonthlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<LinearLayout>(R.id.llMonthlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected_month)
        findViewById<LinearLayout>(R.id.llMonthlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected_month)
        findViewById<ImageView>(R.id.imYearly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imYearlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<LinearLayout>(R.id.llYearlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<LinearLayout>(R.id.llYearlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        var billingClient = (application as MainApplication).billingManager
        for (skuDetails in billingClient.skuDetailsList){
            if (skuDetails.sku == "com.vpn.super.unlimited.proxy.open.free.monthly"){
                if (skuDetails.freeTrialPeriod != ""){
                    var freeTrialDays:Char = skuDetails.freeTrialPeriod.get(1)
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX+" "+PeriodLabels.priceSeparator()+ " "+skuDetails.price+"/"+PeriodLabels.monthLabel())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+skuDetails.price+"/"+PeriodLabels.monthLabel())
                }
            }
        }
        launchBillingFlow()
    }

    /**
     * Banner twin of selectMonthlyPlanCard with an identical body, so both monthly rows end in the
     * same visual state.
     */
    private fun selectMonthlyPlanBanner(san: SalesActivityNew,st: View){
        san.SELECTED_PLAN = "com.vpn.super.unlimited.proxy.open.free.monthly"
        findViewById<ImageView>(R.id.imWeekly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imWeeklyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<LinearLayout>(R.id.llWeeklyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<LinearLayout>(R.id.llWeeklyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<ImageView>(R.id.imMonthly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<ImageView>(R.id.imMonthlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<LinearLayout>(R.id.llMonthlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected_month)
        findViewById<LinearLayout>(R.id.llMonthlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected_month)
        findViewById<ImageView>(R.id.imYearly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imYearlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<LinearLayout>(R.id.llYearlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<LinearLayout>(R.id.llYearlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        var billingClient = (application as MainApplication).billingManager
        for (skuDetails in billingClient.skuDetailsList){
            if (skuDetails.sku == "com.vpn.super.unlimited.proxy.open.free.monthly"){
                if (skuDetails.freeTrialPeriod != ""){
                    var freeTrialDays:Char = skuDetails.freeTrialPeriod.get(1)
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX+" "+PeriodLabels.priceSeparator()+ " "+skuDetails.price+"/"+PeriodLabels.monthLabel())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+skuDetails.price+"/"+PeriodLabels.monthLabel())
                }
            }
        }
        launchBillingFlow()
    }
    /**
     * Makes yearly the only selected plan, and tvPriceNew uses yearLabel(). If the SKU list has no
     * yearly entry, tvPriceNew keeps whatever text the previously chosen plan left there.
     */
    private fun selectYearlyPlanCard(san:SalesActivityNew,st:View){
        san.SELECTED_PLAN = "com.vpn.super.unlimited.proxy.open.free.yearly"
        findViewById<ImageView>(R.id.imWeekly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imWeeklyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<LinearLayout>(R.id.llWeeklyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<LinearLayout>(R.id.llWeeklyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<ImageView>(R.id.imMonthly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imMonthlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<LinearLayout>(R.id.llMonthlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief)
        findViewById<LinearLayout>(R.id.llMonthlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief)
        findViewById<ImageView>(R.id.imYearly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<ImageView>(R.id.imYearlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<LinearLayout>(R.id.llYearlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
        findViewById<LinearLayout>(R.id.llYearlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
        var billingClient = (application as MainApplication).billingManager
        for (skuDetails in billingClient.skuDetailsList){
            if (skuDetails.sku == "com.vpn.super.unlimited.proxy.open.free.yearly"){
                if (skuDetails.freeTrialPeriod != ""){
                    var freeTrialDays:Char = skuDetails.freeTrialPeriod.get(1)
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX+" "+PeriodLabels.priceSeparator()+ " "+skuDetails.price+"/"+PeriodLabels.yearLabel())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+skuDetails.price+"/"+PeriodLabels.yearLabel())
                }
            }
        }
        launchBillingFlow()
    }


    /**
     * Banner twin of selectYearlyPlanCard with an identical body.
     */
    private fun selectYearlyPlanBanner(san:SalesActivityNew,st:View){
        san.SELECTED_PLAN = "com.vpn.super.unlimited.proxy.open.free.yearly"
        findViewById<ImageView>(R.id.imWeekly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imWeeklyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<LinearLayout>(R.id.llWeeklyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<LinearLayout>(R.id.llWeeklyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_unselected)
        findViewById<ImageView>(R.id.imMonthly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<ImageView>(R.id.imMonthlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_unselected_blue))
        findViewById<LinearLayout>(R.id.llMonthlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief)
        findViewById<LinearLayout>(R.id.llMonthlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief)
        findViewById<ImageView>(R.id.imYearly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<ImageView>(R.id.imYearlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
        findViewById<LinearLayout>(R.id.llYearlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
        findViewById<LinearLayout>(R.id.llYearlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
        var billingClient = (application as MainApplication).billingManager
        for (skuDetails in billingClient.skuDetailsList){
            if (skuDetails.sku == "com.vpn.super.unlimited.proxy.open.free.yearly"){
                if (skuDetails.freeTrialPeriod != ""){
                    var freeTrialDays:Char = skuDetails.freeTrialPeriod.get(1)
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX+" "+PeriodLabels.priceSeparator()+ " "+skuDetails.price+"/"+PeriodLabels.yearLabel())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+skuDetails.price+"/"+PeriodLabels.yearLabel())
                }
            }
        }
        launchBillingFlow()
    }

    /**
     * Always finishes the screen. MainActivityNew is started first only when AppConfig.popUpValue1
     * equals "1"; with any other value, including empty, the user returns to the previous screen
     * without it.
     */
    private fun onCloseClick(san:SalesActivityNew,st:View){
        if (AppConfig.popUpValue1 == "1"){
            startActivity(Intent(san,MainActivityNew::class.java))
        }
        finish()
    }

    /**
     * Nothing happens when preventDoubleClick() returns false. When offline, only a toast is shown and
     * billing is not started. This path and launchBillingFlow behave the same way.
     */
    private fun onPurchaseClick(san:SalesActivityNew,st:View){
        if (preventDoubleClick()){
            if (isInternetAvailable(san)){
                showAccountChangeDialog()
                val billingClient = (application as MainApplication).billingManager
                // SELECTED_PLAN is read at tap time, so it reflects the last select handler that
                // ran or the default chosen by applyRemoteConfig.
                billingClient.launchPurchase(san, SELECTED_PLAN,this,false)
            } else {
                Toast.makeText(san, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Unlike the purchase and terms paths, this is not gated by preventDoubleClick(), so every tap
     * that passes the network check calls openLink again.
     */
    private fun onPlayHelpClick(san: SalesActivityNew,st:View){
        if (isInternetAvailable(san)) {
            showAccountChangeDialog()
            openLink("https://support.google.com/googleplay/answer/7018481?hl=en&ref_topic=1689236");
        } else {
            Toast.makeText(san, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens AboutSubscriptionActivity with no network or double-tap check. The also block only
     * starts the intent it receives.
     */
    private fun onAboutSubscriptionClick(san:SalesActivityNew,st:View){
        Intent(san, AboutSubscriptionActivity::class.java).also {
            san.startActivity(it)
        }
    }

    /**
     * Gated like onPurchaseClick, but the offline message goes through
     * ShowMsgManager.showLongToast instead of Toast directly. When online, a subscribed user gets
     * an alert whose button leaves this screen, and any other user gets the
     * title_i_already_premium toast.
     */
    private fun onTermsClick(san: SalesActivityNew,st:View){
        if (preventDoubleClick()){
            if (isInternetAvailable(san)) {
                showAccountChangeDialog()
                if (isSubscribed){
                    // The message joins title_you_are_premuim and app_name with one space.
                    // OkClickListener ties the positive button to goBack on this activity.
                    alert {
                        message = (getString(R.string.title_you_are_premuim) + " " + getResources().getString(R.string.app_name))
                        positiveButton(getString(R.string.okk), OkClickListener(san))
                        show()
                    }
                } else {
                    Toast.makeText(san, getString(R.string.title_i_already_premium), Toast.LENGTH_LONG).show()
                }
            } else {
                ShowMsgManager.showLongToast(san,getString(R.string.error_no_internet))
            }
        }
    }

    /**
     * Chooses the direction from llMainSubscriptionPlans alone. If it is visible, the screen
     * switches to llOpMainSubscriptionPlans and shows otherPlansSummary; otherwise the main list
     * comes back and showOtherPlansText is shown. The label changes at once, while the views swap
     * over a 300 ms fade.
     */
    private fun toggleOtherPlans(san:SalesActivityNew, st:View){
        // hide becomes GONE only when its fade ends, so a second tap within those 300 ms still
        // finds the main list visible and runs this branch again.
        if (findViewById<LinearLayoutCompat>(R.id.llMainSubscriptionPlans).visibility == View.VISIBLE){
            findViewById<TextView>(R.id.tvMoreSub).text = otherPlansSummary;
            val prevView = findViewById<LinearLayoutCompat>(R.id.llMainSubscriptionPlans)
            val currentView = findViewById<LinearLayoutCompat>(R.id.llOpMainSubscriptionPlans)
            crossFadeViews(currentView, prevView)
        } else {
            findViewById<TextView>(R.id.tvMoreSub).text = showOtherPlansText;
            val prevView = findViewById<LinearLayoutCompat>(R.id.llOpMainSubscriptionPlans)
            val currentView = findViewById<LinearLayoutCompat>(R.id.llMainSubscriptionPlans)
            crossFadeViews(currentView, prevView)
        }
    }
    /**
     * Implements Function1 so an instance can be passed where anko's positiveButton expects a
     * (DialogInterface) -> Unit handler. It dismisses the dialog before leaving the screen.
     */
    class OkClickListener constructor(val activity:SalesActivityNew) : Function1<DialogInterface, Unit> {
        override fun invoke(dialog: DialogInterface) {
            dialog.dismiss()
            activity.goBack()
        }

    }
    /**
     * Exists so the nested OkClickListener can reach super.onBackPressed, which Kotlin allows only
     * from inside this class.
     */
    private fun goBack(){
        super.onBackPressed()
    }

    /**
     * Fades show in and hide out in parallel. Both animations last 300 ms and start back to back.
     * Neither sets fillAfter, so alpha returns to normal when each one ends; the visibility
     * changes in the listeners are what leave show visible and hide GONE.
     */
    fun crossFadeViews(show: View, hide: View) {
        // Whatever the variable name says, this animation runs alpha from 0 to 1 and is applied to
        // show, so show fades in.
        val fadeOut: Animation = AlphaAnimation(0F, 1F)
        fadeOut.duration = 300
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Make the shown view visible at the start of the animation
                show.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
        })
        show.startAnimation(fadeOut)
        // Runs alpha from 1 to 0 on hide, the reverse of the animation above.
        val fadeIn = AlphaAnimation(1F, 0F)
        fadeIn.duration = 300
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Once the fade-out is done, make the hidden view disappear
                hide.visibility = View.GONE
            }
        })
        hide.startAnimation(fadeIn)
    }
    /**
     * This is shared by the six select handlers. It is gated by preventDoubleClick() and a network
     * check, just like onPurchaseClick.
     */
    fun launchBillingFlow(){
        if (preventDoubleClick()){
            if (isInternetAvailable(this)){
                showAccountChangeDialog()
                val billingClient = (application as MainApplication).billingManager
                // this is both the host activity and the PurchaseListener, so the result returns
                // to onPurchased. SELECTED_PLAN must already be set, and onCreate assigns it
                // before any handler can run.
                billingClient.launchPurchase(this,SELECTED_PLAN,this,false)
            } else {
                Toast.makeText(this, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Builds four feature slides, each with an icon, a title string and a text color, then hands
     * them to PlanSliderAdapter and configures the SliderView. It must run after setContentView,
     * because it looks up imageSlider.
     */
    private fun initSlider(){
        planItem = PlanItem()
        planItem.icon = ContextCompat.getDrawable(this, R.drawable.ic_adv_securty)
        planItem.title = resources.getString(R.string.sub_item_title1)
        // The Int from ContextCompat.getColor goes through its decimal string and back unchanged.
        // Negative ARGB values survive the trip, for example -16777216 → "-16777216" → -16777216.
        planItem.color = Integer.parseInt(java.lang.String.valueOf(ContextCompat.getColor(this, R.color.txt_adv_title)))
        planItems.add(planItem)
        planItem = PlanItem()
        planItem.icon = ContextCompat.getDrawable(this, R.drawable.ic_adv_block)
        planItem.title = resources.getString(R.string.title_adv_block)
        planItem.color = Integer.parseInt(java.lang.String.valueOf(ContextCompat.getColor(this, R.color.txt_adv_description)))
        planItems.add(planItem)
        planItem = PlanItem()
        planItem.icon = ContextCompat.getDrawable(this, R.drawable.ic_speed_adv)
        planItem.title = resources.getString(R.string.des_adv_speed)
        planItem.color = Integer.parseInt(java.lang.String.valueOf(ContextCompat.getColor(this, R.color.txt_adv_description2)))
        planItems.add(planItem)
        planItem = PlanItem()
        planItem.icon = ContextCompat.getDrawable(this, R.drawable.ic_adv_ads)
        planItem.title = resources.getString(R.string.title_adv_ads)
        planItem.color = Integer.parseInt(java.lang.String.valueOf(ContextCompat.getColor(this, R.color.black)))
        planItems.add(planItem)
        // sliderAdapter is nullable, and the !! on the next line depends on the assignment made
        // here.
        sliderAdapter = PlanSliderAdapter(this,planItems);
        findViewById<SliderView>(R.id.imageSlider).setSliderAdapter(sliderAdapter!!)
        findViewById<SliderView>(R.id.imageSlider).setIndicatorAnimation(IndicatorAnimationType.DROP)
        findViewById<SliderView>(R.id.imageSlider).setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
        // Configures the slider: drop-style indicator animation, white selected and gray
        // unselected indicator dots, and auto cycling every 3 seconds. Auto cycling starts at
        // once, so slides advance without a swipe.
        findViewById<SliderView>(R.id.imageSlider).setAutoCycleDirection(2)
        findViewById<SliderView>(R.id.imageSlider).setIndicatorSelectedColor(Color.WHITE)
        findViewById<SliderView>(R.id.imageSlider).setIndicatorUnselectedColor(Color.GRAY)
        findViewById<SliderView>(R.id.imageSlider).setScrollTimeInSec(3)
        findViewById<SliderView>(R.id.imageSlider).setAutoCycle(true)
        findViewById<SliderView>(R.id.imageSlider).startAutoCycle()
    }
    /**
     * Only entries whose type equals "subs" are used. If the list is empty or has no entry for a
     * plan, that plan's price labels keep their layout text. monthValue, weekValue and yearValue
     * also stay uninitialised, and reading them then throws UninitializedPropertyAccessException.
     */
    private fun showSubscriptionPrices(){
        val billingClient = (application as MainApplication).billingManager
        // Each matching entry overwrites the previous one, so when ids are duplicated the last
        // entry's price wins. Entries whose type is not "subs" are skipped even if their id
        // matches.
        for(skuDetail in billingClient.skuDetailsList){
            if (skuDetail.type == "subs"){
                when(skuDetail.sku){
                    "com.vpn.super.unlimited.proxy.open.free.monthly" ->{
                        // For a monthly price of "$2.49", monthValue and tvMonthPrice become
                        // "$2.49/" followed by monthLabel(). applyRemoteConfig may later replace
                        // this text when MONTH_PRICE_STYLE is set.
                        monthValue = skuDetail.price+"/" +PeriodLabels.monthLabel()
                        findViewById<AppCompatTextView>(R.id.tvMonthPrice).text = monthValue
                        // The old-price labels are shown and filled only when freeTrialPeriod is non-empty,
                        // and the card and banner copies always change together. Their text is the
                        // character at index 1 of freeTrialPeriod followed by AppConfig.FREE_TRIAL_SUFFIX.
                        if (skuDetail.freeTrialPeriod != ""){
                            var freeTrialDays:Char = skuDetail.freeTrialPeriod.get(1)
                            findViewById<AppCompatTextView>(R.id.tvMonthPriceOld).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.tvMonthPriceOldBanner).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.tvMonthPriceOld).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX)
                            findViewById<AppCompatTextView>(R.id.tvMonthPriceOldBanner).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX)
                        } else {
                            findViewById<AppCompatTextView>(R.id.tvMonthPriceOld).visibility = View.GONE
                            findViewById<AppCompatTextView>(R.id.tvMonthPriceOldBanner).visibility = View.GONE
                        }
                    }
                    "com.vpn.super.unlimited.proxy.open.free.yearly" ->{
                        yearValue = skuDetail.price+"/" + PeriodLabels.yearLabel()
                        findViewById<AppCompatTextView>(R.id.tvYearPrice).text = yearValue
                        if (skuDetail.freeTrialPeriod != ""){
                            var freeTrialDays:Char = skuDetail.freeTrialPeriod.get(1)
                            findViewById<AppCompatTextView>(R.id.tvYearPriceOld).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.tvYearPriceOldBanner).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.tvYearPriceOld).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX)
                            findViewById<AppCompatTextView>(R.id.tvYearPriceOldBanner).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX)
                        } else {
                            findViewById<AppCompatTextView>(R.id.tvYearPriceOld).visibility = View.GONE
                            findViewById<AppCompatTextView>(R.id.tvYearPriceOldBanner).visibility = View.GONE
                        }
                    }
                    "com.vpn.super.unlimited.proxy.open.free.weekly" ->{
                        weekValue = skuDetail.price+"/" +PeriodLabels.weekLabel()
                        findViewById<AppCompatTextView>(R.id.tvWeekPrice).text = weekValue
                        if (skuDetail.freeTrialPeriod != ""){
                            var freeTrialDays:Char = skuDetail.freeTrialPeriod.get(1)
                            findViewById<AppCompatTextView>(R.id.tvWeekPriceOld).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.tvWeekPriceOldBanner).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.tvWeekPriceOld).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX)
                            findViewById<AppCompatTextView>(R.id.tvWeekPriceOldBanner).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX)
                        } else {
                            findViewById<AppCompatTextView>(R.id.tvWeekPriceOld).visibility = View.GONE
                            findViewById<AppCompatTextView>(R.id.tvWeekPriceOldBanner).visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
    /**
     * Styles the screen from JSON strings and plain flags in AppConfig, section by section:
     * header, visible card and banner rows, discount labels, price labels, default and popular
     * plan, tag styles, buy button, more-plans toggle and close button. An empty setting means the
     * layout or a string resource is used. Each JSON block is parsed with Gson into
     * RemoteTextStyle. A failure inside a guarded block stops only that block and keeps whatever
     * it had already applied.
     */
    fun applyRemoteConfig(){
        // Header text comes from textStyle.text. R.string.t3 is used instead when that text is
        // empty, when parsing throws, or when HEADER_STYLE is empty.
        if(AppConfig.HEADER_STYLE != ""){
            try {
                val textStyle = Gson().fromJson(AppConfig.HEADER_STYLE,RemoteTextStyle::class.java)
                if (textStyle.text != ""){
                    findViewById<AppCompatTextView>(R.id.tvBriefHeader).setText(textStyle.text)
                } else {
                    findViewById<AppCompatTextView>(R.id.tvBriefHeader).setText(resources.getString(R.string.t3))
                }
                // R.bool.isTablet selects tabletTextSize or phoneTextSize. The chosen value is
                // converted with toFloat and passed to setTextSize, which treats it as sp.
                if (getResources().getBoolean(R.bool.isTablet)){
                    findViewById<AppCompatTextView>(R.id.tvBriefHeader).setTextSize(textStyle.tabletTextSize.toFloat())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvBriefHeader).setTextSize(textStyle.phoneTextSize.toFloat())
                }
                // Color.parseColor throws for a string it cannot read, such as an empty textColor.
                // The catch then resets the text to t3, but the size set above stays.
                findViewById<AppCompatTextView>(R.id.tvBriefHeader).setTextColor(Color.parseColor(textStyle.textColor))
            } catch (e:Exception){
                findViewById<AppCompatTextView>(R.id.tvBriefHeader).setText(resources.getString(R.string.t3))
            }
        } else {
            findViewById<AppCompatTextView>(R.id.tvBriefHeader).setText(resources.getString(R.string.t3))
        }
        // CARD_PLANS is read as a JSON array of plan ids; an array holding the weekly and yearly
        // ids, for example, makes those two cards visible. Rows are only ever made VISIBLE here,
        // never hidden, so unlisted rows keep their layout visibility. Unknown ids and duplicates
        // change nothing.
        if (AppConfig.CARD_PLANS != ""){
            try {
                var data = JSONArray(AppConfig.CARD_PLANS);
                var len = data.length()
                if (len>0){
                    for (i in 0..len-1){
                        // JSONArray.get returns Any and == compares with equals, so only string
                        // elements equal to an id match. A number or nested object in the array is
                        // passed over.
                        if (data.get(i) == "com.vpn.super.unlimited.proxy.open.free.weekly") {
                            findViewById<LinearLayout>(R.id.llWeeklyCard).visibility = View.VISIBLE
                        } else if (data.get(i) == "com.vpn.super.unlimited.proxy.open.free.monthly"){
                            findViewById<LinearLayout>(R.id.llMonthlyCard).visibility = View.VISIBLE
                        } else if (data.get(i) == "com.vpn.super.unlimited.proxy.open.free.yearly"){
                            findViewById<LinearLayout>(R.id.llYearlyCard).visibility = View.VISIBLE
                        }
                    }
                }
            } catch (e: Exception){
                // If CARD_PLANS is not a valid JSON array, the constructor throws before the loop,
                // so no card is touched and only the stack trace is printed.
                e.printStackTrace()
            }
        }
        // Same rules as CARD_PLANS, applied to the banner rows. A plan can therefore appear as a
        // card, a banner, both or neither.
        if (AppConfig.BANNER_PLANS != ""){
            try {
                var data = JSONArray(AppConfig.BANNER_PLANS);
                var len = data.length()
                if (len>0){
                    for (i in 0..len-1){
                        if (data.get(i) == "com.vpn.super.unlimited.proxy.open.free.weekly") {
                            findViewById<LinearLayout>(R.id.llWeeklyBanner).visibility = View.VISIBLE
                        } else if (data.get(i) == "com.vpn.super.unlimited.proxy.open.free.monthly"){
                            findViewById<LinearLayout>(R.id.llMonthlyBanner).visibility = View.VISIBLE
                        } else if (data.get(i) == "com.vpn.super.unlimited.proxy.open.free.yearly"){
                            findViewById<LinearLayout>(R.id.llYearlyBanner).visibility = View.VISIBLE
                        }
                    }
                }
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
        // The weekly discount label is styled the same way in card and banner. Any failure, or an
        // empty WEEK_OFF_STYLE, sets both texts to R.string.off1. A size or color applied before a
        // failure remains.
        if (AppConfig.WEEK_OFF_STYLE != ""){
            try {
                var textStyle = Gson().fromJson(AppConfig.WEEK_OFF_STYLE,RemoteTextStyle::class.java)
                findViewById<AppCompatTextView>(R.id.tvWeekOff).setText(textStyle.text)
                findViewById<AppCompatTextView>(R.id.tvWeekOffBanner).setText(textStyle.text)
                if (getResources().getBoolean(R.bool.isTablet)){
                    findViewById<AppCompatTextView>(R.id.tvWeekOff).setTextSize(textStyle.tabletTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvWeekOffBanner).setTextSize(textStyle.tabletTextSize.toFloat())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvWeekOff).setTextSize(textStyle.phoneTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvWeekOffBanner).setTextSize(textStyle.phoneTextSize.toFloat())
                }
                findViewById<AppCompatTextView>(R.id.tvWeekOff).setTextColor(Color.parseColor(textStyle.textColor))
                findViewById<AppCompatTextView>(R.id.tvWeekOffBanner).setTextColor(Color.parseColor(textStyle.textColor))
            } catch (e: Exception){
                findViewById<AppCompatTextView>(R.id.tvWeekOff).setText(resources.getString(R.string.off1))
                findViewById<AppCompatTextView>(R.id.tvWeekOffBanner).setText(resources.getString(R.string.off1))
            }
        } else {
            findViewById<AppCompatTextView>(R.id.tvWeekOff).setText(resources.getString(R.string.off1))
            findViewById<AppCompatTextView>(R.id.tvWeekOffBanner).setText(resources.getString(R.string.off1))
        }
        // Monthly counterpart of the weekly discount block; it falls back to R.string.off.
        if (AppConfig.MONTH_OFF_STYLE != ""){
            try {
                var textStyle = Gson().fromJson(AppConfig.MONTH_OFF_STYLE,RemoteTextStyle::class.java)
                findViewById<AppCompatTextView>(R.id.tvMonthOff).setText(textStyle.text)
                findViewById<AppCompatTextView>(R.id.tvMonthOffBanner).setText(textStyle.text)
                if (getResources().getBoolean(R.bool.isTablet)){
                    findViewById<AppCompatTextView>(R.id.tvMonthOff).setTextSize(textStyle.tabletTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvMonthOffBanner).setTextSize(textStyle.tabletTextSize.toFloat())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvMonthOff).setTextSize(textStyle.phoneTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvMonthOffBanner).setTextSize(textStyle.phoneTextSize.toFloat())
                }
                findViewById<AppCompatTextView>(R.id.tvMonthOff).setTextColor(Color.parseColor(textStyle.textColor))
                findViewById<AppCompatTextView>(R.id.tvMonthOffBanner).setTextColor(Color.parseColor(textStyle.textColor))
            } catch (e: Exception){
                findViewById<AppCompatTextView>(R.id.tvMonthOff).setText(resources.getString(R.string.off))
                findViewById<AppCompatTextView>(R.id.tvMonthOffBanner).setText(resources.getString(R.string.off))
            }
        } else {
            findViewById<AppCompatTextView>(R.id.tvMonthOff).setText(resources.getString(R.string.off))
            findViewById<AppCompatTextView>(R.id.tvMonthOffBanner).setText(resources.getString(R.string.off))
        }
        // Yearly counterpart of the weekly discount block; it falls back to R.string.off2.
        if (AppConfig.YEAR_OFF_STYLE != ""){
            try {
                var textStyle = Gson().fromJson(AppConfig.YEAR_OFF_STYLE,RemoteTextStyle::class.java)
                findViewById<AppCompatTextView>(R.id.tvYearOff).setText(textStyle.text)
                findViewById<AppCompatTextView>(R.id.tvYearOffBanner).setText(textStyle.text)
                if (getResources().getBoolean(R.bool.isTablet)){
                    findViewById<AppCompatTextView>(R.id.tvYearOff).setTextSize(textStyle.tabletTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvYearOffBanner).setTextSize(textStyle.tabletTextSize.toFloat())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvYearOff).setTextSize(textStyle.phoneTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvYearOffBanner).setTextSize(textStyle.phoneTextSize.toFloat())
                }
                findViewById<AppCompatTextView>(R.id.tvYearOff).setTextColor(Color.parseColor(textStyle.textColor))
                findViewById<AppCompatTextView>(R.id.tvYearOffBanner).setTextColor(Color.parseColor(textStyle.textColor))
            } catch (e: Exception){
                findViewById<AppCompatTextView>(R.id.tvYearOff).setText(resources.getString(R.string.off2))
                findViewById<AppCompatTextView>(R.id.tvYearOffBanner).setText(resources.getString(R.string.off2))
            }
        } else {
            findViewById<AppCompatTextView>(R.id.tvYearOff).setText(resources.getString(R.string.off2))
            findViewById<AppCompatTextView>(R.id.tvYearOffBanner).setText(resources.getString(R.string.off2))
        }
        // The weekly price template text goes through applyWeeklyPrice before reaching tvWeekPrice
        // and tvWeekPriceBanner, so it replaces the label showSubscriptionPrices wrote. An empty
        // WEEK_PRICE_STYLE leaves that label, and the banner's layout text, as they were.
        if (AppConfig.WEEK_PRICE_STYLE != ""){
            try {
                var textStyle = Gson().fromJson(AppConfig.WEEK_PRICE_STYLE,RemoteTextStyle::class.java)
                var item = textStyle.text
                // applyWeeklyPrice returns an empty string when the SKU list has no weekly entry.
                // A valid template can therefore still blank both labels.
                item = applyWeeklyPrice(item);
                findViewById<AppCompatTextView>(R.id.tvWeekPrice).setText(item)
                findViewById<AppCompatTextView>(R.id.tvWeekPriceBanner).setText(item)
                if (getResources().getBoolean(R.bool.isTablet)){
                    findViewById<AppCompatTextView>(R.id.tvWeekPrice).setTextSize(textStyle.tabletTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvWeekPriceBanner).setTextSize(textStyle.tabletTextSize.toFloat())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvWeekPrice).setTextSize(textStyle.phoneTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvWeekPriceBanner).setTextSize(textStyle.phoneTextSize.toFloat())
                }
                findViewById<AppCompatTextView>(R.id.tvWeekPrice).setTextColor(Color.parseColor(textStyle.textColor))
                findViewById<AppCompatTextView>(R.id.tvWeekPriceBanner).setTextColor(Color.parseColor(textStyle.textColor))
            } catch (e:Exception){
                // There is no fallback text here. On failure the labels keep what they had, which
                // may already include the template text set above.
                e.printStackTrace()
            }
        }
        // Monthly price template through applyMonthlyPrice. Overwrites and failures behave as in
        // the weekly block.
        if (AppConfig.MONTH_PRICE_STYLE != ""){
            try {
                var textStyle = Gson().fromJson(AppConfig.MONTH_PRICE_STYLE,RemoteTextStyle::class.java)
                var item = textStyle.text
                item = applyMonthlyPrice(item)
                findViewById<AppCompatTextView>(R.id.tvMonthPrice).setText(item)
                findViewById<AppCompatTextView>(R.id.tvMonthPriceBanner).setText(item)
                if (getResources().getBoolean(R.bool.isTablet)){
                    findViewById<AppCompatTextView>(R.id.tvMonthPrice).setTextSize(textStyle.tabletTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvMonthPriceBanner).setTextSize(textStyle.tabletTextSize.toFloat())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvMonthPrice).setTextSize(textStyle.phoneTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvMonthPriceBanner).setTextSize(textStyle.phoneTextSize.toFloat())
                }
                findViewById<AppCompatTextView>(R.id.tvMonthPrice).setTextColor(Color.parseColor(textStyle.textColor))
                findViewById<AppCompatTextView>(R.id.tvMonthPriceBanner).setTextColor(Color.parseColor(textStyle.textColor))
            } catch (e:Exception){
                e.printStackTrace()
            }
        }
        // Yearly price template through applyYearlyPrice. Overwrites and failures behave as in the
        // weekly block.
        if (AppConfig.YEAR_PRICE_STYLE != ""){
            try {
                var textStyle = Gson().fromJson(AppConfig.YEAR_PRICE_STYLE,RemoteTextStyle::class.java)
                var item = textStyle.text
                item = applyYearlyPrice(item)
                findViewById<AppCompatTextView>(R.id.tvYearPrice).setText(item)
                findViewById<AppCompatTextView>(R.id.tvYearPriceBanner).setText(item)
                if (getResources().getBoolean(R.bool.isTablet)){
                    findViewById<AppCompatTextView>(R.id.tvYearPrice).setTextSize(textStyle.tabletTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvYearPriceBanner).setTextSize(textStyle.tabletTextSize.toFloat())
                } else {
                    findViewById<AppCompatTextView>(R.id.tvYearPrice).setTextSize(textStyle.phoneTextSize.toFloat())
                    findViewById<AppCompatTextView>(R.id.tvYearPriceBanner).setTextSize(textStyle.phoneTextSize.toFloat())
                }
                findViewById<AppCompatTextView>(R.id.tvYearPrice).setTextColor(Color.parseColor(textStyle.textColor))
                findViewById<AppCompatTextView>(R.id.tvYearPriceBanner).setTextColor(Color.parseColor(textStyle.textColor))
            } catch (e:Exception){
                e.printStackTrace()
            }
        }
        // Chooses the initially selected plan: "0" is weekly, "1" monthly and "2" yearly. Each
        // branch sets SELECTED_PLAN, marks that plan in card and banner, and fills tvPriceNew.
        // Unlike the select handlers, only the chosen plan's views are touched and no purchase
        // starts.
        if (AppConfig.DEFAULT_PLAN != ""){
            // A non-empty value other than the three keys matches no branch. SELECTED_PLAN then
            // stays as onCreate set it, and no view changes.
            when(AppConfig.DEFAULT_PLAN){
                "0" -> {
                    SELECTED_PLAN = "com.vpn.super.unlimited.proxy.open.free.weekly"
                    findViewById<ImageView>(R.id.imWeekly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
                    findViewById<ImageView>(R.id.imWeeklyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
                    findViewById<LinearLayout>(R.id.llWeeklyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
                    findViewById<LinearLayout>(R.id.llWeeklyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
                    // tvPriceNew gets the same format as in selectWeeklyPlanCard, and the last
                    // matching entry wins.
                    var billingClient = (application as MainApplication).billingManager
                    for (skuDetails in billingClient.skuDetailsList){
                        if (skuDetails.sku == "com.vpn.super.unlimited.proxy.open.free.weekly"){
                            if (skuDetails.freeTrialPeriod != ""){
                                var freeTrialDays:Char = skuDetails.freeTrialPeriod.get(1)
                                findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX+" "+PeriodLabels.priceSeparator()+ " "+skuDetails.price+"/"+PeriodLabels.weekLabel())
                            } else {
                                findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+skuDetails.price+"/"+PeriodLabels.weekLabel())
                            }
                        }
                    }
                }
                "1" -> {
                    SELECTED_PLAN = "com.vpn.super.unlimited.proxy.open.free.monthly"
                    findViewById<ImageView>(R.id.imMonthly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
                    findViewById<ImageView>(R.id.imMonthlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
                    findViewById<LinearLayout>(R.id.llMonthlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected_month)
                    findViewById<LinearLayout>(R.id.llMonthlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected_month)
                    var billingClient = (application as MainApplication).billingManager
                    for (skuDetails in billingClient.skuDetailsList){
                        if (skuDetails.sku == "com.vpn.super.unlimited.proxy.open.free.monthly"){
                            if (skuDetails.freeTrialPeriod != ""){
                                var freeTrialDays:Char = skuDetails.freeTrialPeriod.get(1)
                                findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX+" "+PeriodLabels.priceSeparator()+ " "+skuDetails.price+"/"+PeriodLabels.monthLabel())
                            } else {
                                findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+skuDetails.price+"/"+PeriodLabels.monthLabel())
                            }
                        }
                    }
                }
                "2" -> {
                    SELECTED_PLAN = "com.vpn.super.unlimited.proxy.open.free.yearly"
                    findViewById<ImageView>(R.id.imYearly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
                    findViewById<ImageView>(R.id.imYearlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
                    findViewById<LinearLayout>(R.id.llYearlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
                    findViewById<LinearLayout>(R.id.llYearlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected)
                    var billingClient = (application as MainApplication).billingManager
                    for (skuDetails in billingClient.skuDetailsList){
                        if (skuDetails.sku == "com.vpn.super.unlimited.proxy.open.free.yearly"){
                            if (skuDetails.freeTrialPeriod != ""){
                                var freeTrialDays:Char = skuDetails.freeTrialPeriod.get(1)
                                findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX+" "+PeriodLabels.priceSeparator()+ " "+skuDetails.price+"/"+PeriodLabels.yearLabel())
                            } else {
                                findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+skuDetails.price+"/"+PeriodLabels.yearLabel())
                            }
                        }
                    }
                }
            }
        } else {
            // An empty DEFAULT_PLAN behaves like "1": monthly is selected and tvPriceNew shows the
            // monthly price.
            SELECTED_PLAN = "com.vpn.super.unlimited.proxy.open.free.monthly"
            findViewById<ImageView>(R.id.imMonthly).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
            findViewById<ImageView>(R.id.imMonthlyBanner).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radiobutton_selected_blue))
            findViewById<LinearLayout>(R.id.llMonthlyCard).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected_month)
            findViewById<LinearLayout>(R.id.llMonthlyBanner).background = ContextCompat.getDrawable(this, R.drawable.bg_card_brief_selected_month)
            var billingClient = (application as MainApplication).billingManager
            for (skuDetails in billingClient.skuDetailsList){
                if (skuDetails.sku == "com.vpn.super.unlimited.proxy.open.free.monthly"){
                    if (skuDetails.freeTrialPeriod != ""){
                        var freeTrialDays:Char = skuDetails.freeTrialPeriod.get(1)
                        findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+freeTrialDays+AppConfig.FREE_TRIAL_SUFFIX+" "+PeriodLabels.priceSeparator()+ " "+skuDetails.price+"/"+PeriodLabels.monthLabel())
                    } else {
                        findViewById<AppCompatTextView>(R.id.tvPriceNew).setText(""+skuDetails.price+"/"+PeriodLabels.monthLabel())
                    }
                }
            }
        }
        // Shows the tag views for one plan in both card and banner: "0" weekly, "1" monthly, "2"
        // yearly. Any other value shows none. When POPULAR_PLAN is empty, only the monthly card
        // tag is made visible, not the banner one.
        if (AppConfig.POPULAR_PLAN != ""){
            when(AppConfig.POPULAR_PLAN){
                "0" -> {
                    findViewById<TextView>(R.id.imWeeklySelected).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.imWeeklyBannerSelected).visibility = View.VISIBLE
                }
                "1" -> {
                    findViewById<TextView>(R.id.imMonthlySelected).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.imMonthlyBannerSelected).visibility = View.VISIBLE
                }
                "2" -> {
                    findViewById<TextView>(R.id.imYearlySelected).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.imYearlyBannerSelected).visibility = View.VISIBLE
                }
            }
        } else {
            findViewById<TextView>(R.id.imMonthlySelected).visibility = View.VISIBLE
        }
        // Styles the monthly tags in card and banner whether or not POPULAR_PLAN made them
        // visible. Text, size and colors are applied to hidden views as well.
        if (AppConfig.MONTH_TAG_STYLE != ""){
            try {
                var textStyle = Gson().fromJson(AppConfig.MONTH_TAG_STYLE,RemoteTextStyle::class.java)
                findViewById<TextView>(R.id.imMonthlySelected).setText(textStyle.text)
                findViewById<TextView>(R.id.imMonthlyBannerSelected).setText(textStyle.text)
                if (getResources().getBoolean(R.bool.isTablet)){
                    findViewById<TextView>(R.id.imMonthlySelected).setTextSize(textStyle.tabletTextSize.toFloat())
                    findViewById<TextView>(R.id.imMonthlyBannerSelected).setTextSize(textStyle.tabletTextSize.toFloat())
                } else {
                    findViewById<TextView>(R.id.imMonthlySelected).setTextSize(textStyle.phoneTextSize.toFloat())
                    findViewById<TextView>(R.id.imMonthlyBannerSelected).setTextSize(textStyle.phoneTextSize.toFloat())
                }
                findViewById<TextView>(R.id.imMonthlySelected).setTextColor(Color.parseColor(textStyle.textColor))
                findViewById<TextView>(R.id.imMonthlyBannerSelected).setTextColor(Color.parseColor(textStyle.textColor))
                // Only the top-left and bottom-right corners are set, each with size 20f; the
                // other two corners keep the builder's defaults.
                val shape: ShapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(0,20f)
                    .setBottomRightCorner(0,20f)
                    .build()

                // Card and banner each get their own MaterialShapeDrawable built from the shared
                // shape model, since one Drawable instance holds a single callback view.
                val cardTagDrawable = MaterialShapeDrawable(shape)
                // backgroundColor goes through Color.parseColor, so a missing or unreadable value
                // throws. Control then passes to the catch after the text and text colors are
                // already set.
                cardTagDrawable.setFillColor(ColorStateList.valueOf(Color.parseColor(textStyle.backgroundColor)))
                findViewById<TextView>(R.id.imMonthlySelected).setBackground(cardTagDrawable)

                val bannerTagDrawable = MaterialShapeDrawable(shape)
                bannerTagDrawable.setFillColor(ColorStateList.valueOf(Color.parseColor(textStyle.backgroundColor)))
                findViewById<TextView>(R.id.imMonthlyBannerSelected).setBackground(bannerTagDrawable)

            } catch (e: Exception){
                e.printStackTrace()
                // The fallback sets only the banner tag text to R.string.popular. The card tag
                // keeps whatever this block applied, or its layout text.
                findViewById<TextView>(R.id.imMonthlyBannerSelected).setText(resources.getString(R.string.popular))
            }
        } else {
            findViewById<TextView>(R.id.imMonthlyBannerSelected).setText(resources.getString(R.string.popular))
        }
        // Weekly tag styling mirrors the monthly block. A failure, or an empty WEEK_TAG_STYLE,
        // leaves the tags untouched instead of setting fallback text.
        if (AppConfig.WEEK_TAG_STYLE != ""){
            try {
                var textStyle = Gson().fromJson(AppConfig.WEEK_TAG_STYLE,RemoteTextStyle::class.java)
                findViewById<TextView>(R.id.imWeeklySelected).setText(textStyle.text)
                findViewById<TextView>(R.id.imWeeklyBannerSelected).setText(textStyle.text)
                if (getResources().getBoolean(R.bool.isTablet)){
                    findViewById<TextView>(R.id.imWeeklySelected).setTextSize(textStyle.tabletTextSize.toFloat())
                    findViewById<TextView>(R.id.imWeeklyBannerSelected).setTextSize(textStyle.tabletTextSize.toFloat())
                } else {
                    findViewById<TextView>(R.id.imWeeklySelected).setTextSize(textStyle.phoneTextSize.toFloat())
                    findViewById<TextView>(R.id.imWeeklyBannerSelected).setTextSize(textStyle.phoneTextSize.toFloat())
                }
                findViewById<TextView>(R.id.imWeeklySelected).setTextColor(Color.parseColor(textStyle.textColor))
                findViewById<TextView>(R.id.imWeeklyBannerSelected).setTextColor(Color.parseColor(textStyle.textColor))
                val shape: ShapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(0,20f)
                    .setBottomRightCorner(0,20f)
                    .build()

                val cardTagDrawable = MaterialShapeDrawable(shape)
                cardTagDrawable.setFillColor(ColorStateList.valueOf(Color.parseColor(textStyle.backgroundColor)))
                findViewById<TextView>(R.id.imWeeklySelected).setBackground(cardTagDrawable)

                val bannerTagDrawable = MaterialShapeDrawable(shape)
                bannerTagDrawable.setFillColor(ColorStateList.valueOf(Color.parseColor(textStyle.backgroundColor)))
                findViewById<TextView>(R.id.imWeeklyBannerSelected).setBackground(bannerTagDrawable)

            } catch (e: Exception){
                e.printStackTrace()
            }
        }
        // Yearly tag styling, with the same no-fallback rule as the weekly tags.
        if (AppConfig.YEAR_TAG_STYLE != ""){
            try {
                var textStyle = Gson().fromJson(AppConfig.YEAR_TAG_STYLE,RemoteTextStyle::class.java)
                findViewById<TextView>(R.id.imYearlySelected).setText(textStyle.text)
                findViewById<TextView>(R.id.imYearlyBannerSelected).setText(textStyle.text)
                if (getResources().getBoolean(R.bool.isTablet)){
                    findViewById<TextView>(R.id.imYearlySelected).setTextSize(textStyle.tabletTextSize.toFloat())
                    findViewById<TextView>(R.id.imYearlyBannerSelected).setTextSize(textStyle.tabletTextSize.toFloat())
                } else {
                    findViewById<TextView>(R.id.imYearlySelected).setTextSize(textStyle.phoneTextSize.toFloat())
                    findViewById<TextView>(R.id.imYearlyBannerSelected).setTextSize(textStyle.phoneTextSize.toFloat())
                }
                findViewById<TextView>(R.id.imYearlySelected).setTextColor(Color.parseColor(textStyle.textColor))
                findViewById<TextView>(R.id.imYearlyBannerSelected).setTextColor(Color.parseColor(textStyle.textColor))
                val shape: ShapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(0,20f)
                    .setBottomRightCorner(0,20f)
                    .build()

                val cardTagDrawable = MaterialShapeDrawable(shape)
                cardTagDrawable.setFillColor(ColorStateList.valueOf(Color.parseColor(textStyle.backgroundColor)))
                findViewById<TextView>(R.id.imYearlySelected).setBackground(cardTagDrawable)

                val bannerTagDrawable = MaterialShapeDrawable(shape)
                bannerTagDrawable.setFillColor(ColorStateList.valueOf(Color.parseColor(textStyle.backgroundColor)))
                findViewById<TextView>(R.id.imYearlyBannerSelected).setBackground(bannerTagDrawable)
            } catch (e:Exception){
                e.printStackTrace()
            }
        }
        // Sets the buy button's text, size and color. A failure, or an empty BUY_BUTTON_STYLE,
        // sets the text to R.string.title_btn_start_now and keeps any size already applied.
        if (AppConfig.BUY_BUTTON_STYLE != ""){
            try {
                var textStyle = Gson().fromJson(AppConfig.BUY_BUTTON_STYLE,RemoteTextStyle::class.java)
                findViewById<TextView>(R.id.buy_plan).setText(textStyle.text)
                if (getResources().getBoolean(R.bool.isTablet)){
                    findViewById<TextView>(R.id.buy_plan).setTextSize(textStyle.tabletTextSize.toFloat())
                } else {
                    findViewById<TextView>(R.id.buy_plan).setTextSize(textStyle.phoneTextSize.toFloat())
                }
                findViewById<TextView>(R.id.buy_plan).setTextColor(Color.parseColor(textStyle.textColor))
            } catch (e: Exception){
                findViewById<TextView>(R.id.buy_plan).setText(resources.getString(R.string.title_btn_start_now))
            }
        } else {
            findViewById<TextView>(R.id.buy_plan).setText(resources.getString(R.string.title_btn_start_now))
        }
        // Any value other than "0", including empty, shows the divider view vie and the tvMoreSub
        // toggle and fills both toggle labels. "0" hides both views, so toggleOtherPlans cannot be
        // tapped.
        if (AppConfig.MORE_PLANS_ENABLED != "0"){
            findViewById<View>(R.id.vie).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMoreSub).visibility = View.VISIBLE
            if (AppConfig.SHOW_PLANS_STYLE != ""){
                // These two parses are outside any try. An exception from Gson or from reading
                // text therefore leaves applyRemoteConfig here, reaches onCreate, and skips the
                // close-button section below.
                var textStyle = Gson().fromJson(AppConfig.SHOW_PLANS_STYLE,RemoteTextStyle::class.java)
                findViewById<TextView>(R.id.tvMoreSub).setText(textStyle.text)
                showOtherPlansText = textStyle.text
            } else {
                findViewById<TextView>(R.id.tvMoreSub).setText(resources.getString(R.string.show_other_plans))
                showOtherPlansText = resources.getString(R.string.show_other_plans)
            }
            if (AppConfig.HIDE_PLANS_STYLE != ""){
                var textStyle = Gson().fromJson(AppConfig.HIDE_PLANS_STYLE,RemoteTextStyle::class.java)
                otherPlansSummary = textStyle.text
            } else {
                otherPlansSummary = resources.getString(R.string.hide_other_plans)
            }
        } else {
            findViewById<View>(R.id.vie).visibility = View.GONE
            findViewById<TextView>(R.id.tvMoreSub).visibility = View.GONE
        }
        // An empty value or "1" shows the close button. Any other value makes it INVISIBLE, which
        // keeps its space in the layout, and its click listener stays attached.
        if (AppConfig.CLOSE_BUTTON_VISIBLE != ""){
            if (AppConfig.CLOSE_BUTTON_VISIBLE == "1"){
                findViewById<View>(R.id.imCancel).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.imCancel).visibility = View.INVISIBLE
            }
        } else {
            findViewById<View>(R.id.imCancel).visibility = View.VISIBLE
        }
    }
    /**
     * If the template contains AppConfig.PRICE_TEXT, every occurrence is replaced by price + "/" +
     * weekLabel(). For example, with price returning "4.99", each placeholder becomes "4.99/"
     * followed by weekLabel(). A template without the placeholder is returned unchanged. If the
     * list has no weekly entry, the result is "".
     */
    private fun applyWeeklyPrice(price:String):String{
        val billingClient = (application as MainApplication).billingManager
        var item:String = ""
        // Every entry is scanned without stopping, so when the weekly id appears more than once,
        // the last entry supplies the price.
        for(skuDetail in billingClient.skuDetailsList){
            if (skuDetail.sku == "com.vpn.super.unlimited.proxy.open.free.weekly"){
                if (price.contains(AppConfig.PRICE_TEXT)){
                    item = price.replace(AppConfig.PRICE_TEXT, (skuDetail.price+"/" +PeriodLabels.weekLabel()))
                } else  {
                    item = price;
                }
            }
        }
        return item
    }

    /**
     * Works like applyWeeklyPrice, but with the monthly id and monthLabel(). For example, with a
     * PRICE_TEXT of "{price}", template "Only {price}" and price "$2.49", the result is "Only
     * $2.49/" followed by monthLabel().
     */
    private fun applyMonthlyPrice(price:String):String{
        val billingClient = (application as MainApplication).billingManager
        var item:String = ""
        for(skuDetail in billingClient.skuDetailsList){
            if (skuDetail.sku == "com.vpn.super.unlimited.proxy.open.free.monthly"){
                if (price.contains(AppConfig.PRICE_TEXT)){
                    item = price.replace(AppConfig.PRICE_TEXT, (skuDetail.price+"/" +PeriodLabels.monthLabel()))
                } else  {
                    item = price;
                }
            }
        }
        return item
    }
    /**
     * Yearly counterpart using yearLabel(). A template without the placeholder comes back
     * unchanged only when a yearly entry exists; otherwise the result is empty.
     */
    private fun applyYearlyPrice(price:String):String{
        val billingClient = (application as MainApplication).billingManager
        var item:String = ""
        for(skuDetail in billingClient.skuDetailsList){
            if (skuDetail.sku == "com.vpn.super.unlimited.proxy.open.free.yearly"){
                if (price.contains(AppConfig.PRICE_TEXT)){
                    item = price.replace(AppConfig.PRICE_TEXT, (skuDetail.price+"/" +PeriodLabels.yearLabel()))
                } else  {
                    item = price;
                }
            }
        }
        return item
    }

}
