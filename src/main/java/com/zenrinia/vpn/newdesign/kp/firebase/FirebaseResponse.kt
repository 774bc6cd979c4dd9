/*
 * Groups one configuration payload into a single immutable value: two plan lists, many theme
 * objects, boolean display switches, default plan selections and a default currency code. It has
 * no behaviour of its own; other code builds it once and then reads its properties.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

/**
 * Being a data class, equals, hashCode, copy and toString are generated from every constructor
 * property. Each property is a non-null val with no default, so construction needs every argument,
 * and a changed value needs copy.
 */
data class FirebaseResponse (
    val basicPlanTitleTheme: BasicPlanTitleTheme,
    val basicPlans: List<BasicPlan>,
    val check_list_data: CheckListData,
    val login_data: LoginListData,
    val defaultSelectedPlan: String,
    val defaultSelectedPremiumPlan: String,
    val headerTextTheme: HeaderTextTheme,
    val unlockServerTextTheme: UnlockServerTextTheme,
    val subscribeButtonTheme: SubscribeButtonTheme,
    val goPremiumSubtitleTextTheme: GoPremiumSubtitleTextTheme,
    val skipTextTheme: SkipTextTheme,
    val isMakeAppFree: Boolean,
    val isSalePageCount: Boolean,
    val isShowCloseButton: Boolean,
    val isShowSkipButton: Boolean,
    val isShowOtherPlan: Boolean,
    val isShowReviewPopup: Boolean,
    val isShowGoPremiumSubTitle: Boolean,
    val isToggleButtonTheme: Boolean,
    val moneyBackTextTheme: MoneyBackTextTheme,
    val premiumPlanTitleTheme: PremiumPlanTitleTheme,
    val premiumPlans: List<PremiumPlans>,
    val purchaseButtonTheme: PurchaseButtonTheme,
    val restoreButtonTheme: RestoreButtonTheme,
    val toggleButtonTheme: ToggleButtonTheme,
    val trendingTitleTheme: TrendingTitleTheme,
    val rateUsTitleTheme: RateUsTitleTheme,
    val autoRenewTheme: AutoRenewTheme,
    val freeTrialTheme: FreeTrialTheme,
    val defaultPriceCurrencyCode: String,
    val forceUpdateTheme: ForceUpdateTheme
)
