/*
 * Gathers the BenefitData section with button, message and title blocks, plus separate background
 * color strings for the basic and premium screens.
 */
package com.zenrinia.vpn.newdesign.kp.firebase

data class FirebaseBenefitListResponse(
    val basic_button: BasicButton,
    val basic_user_msg: BasicUserMsg,
    val benefit_data: BenefitData,
    val get_premium_button: GetPremiumButton,
    val premium_benefit_title: PremiumBenefitTitle,
    val premium_button: PremiumButton,
    val premium_user_msg: PremiumUserMsg,
    val screen_bg_color_basic: String,
    val screen_bg_color_premium: String,
    val title: Title,
    val title_basic: TitleBasic,
    val title_premium: TitlePremium
)
