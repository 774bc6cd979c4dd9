/*
 * Groups three plan lists, two text models, a default plan string, a count kept as a String and
 * five boolean flags into one immutable value.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class FirebaseData (
   val MainSalePagePlan:List<MainSalePagePlans>,
   val OtherPlan:List<OtherPlan>,
   val premiumPlan:List<PremiumPlan>,
   val purchaseText:TextModel,
   val salesPageTitleText:TextModel,
   val defaultSelectedPlan:String,
   val isMakeAppFree:Boolean,
   val isSalePageCount:String,
   val isShowCloseButton:Boolean,
   val isShowOtherPlan:Boolean,
   val isShowReviewPopup:Boolean


)
