package com.zenrinia.vpn.utils;

/**
 * Holds pairs of static strings: FC_KEY_* names used as lookup keys and FC_VALUE_* fields meant to
 * receive the looked-up values. Some keys are descriptive names, others short codes such as K101.
 * None of the fields is final, so any code can reassign them. FC__VALUE_SHOW_SALES_PAGE_ON_LAUNCH
 * carries a double underscore, so it must be referenced with that exact spelling.
 */
public class FireBaseConstant {
    public  static String FC_KEY_SHOW_SALES_PAGE_ON_LAUNCH  = "ShowSalePageOnLaunch";
    public  static String FC_KEY_CLOSE_BUTTON = "SalePageCloseButton";
    public  static String FC_KEY_TRIAL_PERIOD = "salesPageTrialPeriod";
    public  static String FC_KEY_PAGETITLE = "SalespageTitle";
    public  static String FC_KEY_SELECTEDPLAN = "DefaultSelectedPlan";
    public  static String FC_KEY_SUBSCRIPTION_NOW_TEXT = "SalePagePurchaseTitle";
    public  static String FC_KEY_MAIN_PLAN = "K101";
    public  static String FC_KEY_OTHER_PLAN = "K102";
    public  static String FC_KEY_IS_SHOW_OTHER_PLAN = "K103";
    public  static String FC_KEY_MONTHLY_TITTLE = "K111";
    public  static String FC_KEY_YEARLY_TITTLE = "K112";
    public  static String FC_KEY_WEEKLY_TITTLE = "K110";
    public  static String FC_KEY_MONTHLY_PRICE_TEXT = "K114";
    public  static String FC_KEY_YEARLY_PRICE_TEXT = "K115";
    public  static String FC_KEY_WEEKLY_PRICE_TEXT = "K113";
    public  static String FC_KEY_SHOW_BEST_SELLER = "showBestSeller";
    public  static String FC_KEY_BEST_SELLER_MONTHLY_TITTLE = "bestSellerMonthlyTittle";
    public  static String FC_KEY_BEST_SELLER_WEEKLY_TITTLE = "bestSellerWeeklyTittle";
    public  static String FC_KEY_BEST_SELLER_YEARLY_TITTLE = "bestSellerYearlyTittle";
    /**
     * The value fields start as empty strings until code assigns them.
     */
    public  static String FC__VALUE_SHOW_SALES_PAGE_ON_LAUNCH  = "";
    public  static String FC_VALUE_CLOSE_BUTTON = "";
    public  static String FC_VALUE_TRIAL_PERIOD = "";
    public  static String FC_VALUE_PAGETITLE = "";
    public  static String FC_VALUE_SELECTEDPLAN = "";
    public  static String FC_VALUE_SUBSCRIPTION_NOW_TEXT = "";
    public  static String FC_VALUE_MAIN_PLAN = "";
    public  static String FC_VALUE_OTHER_PLAN = "";
    public  static String FC_VALUE_IS_SHOW_OTHER_PLAN = "";
    public  static String FC_VALUE_MONTHLY_TITTLE = "";
    public  static String FC_VALUE_YEARLY_TITTLE = "";
    public  static String FC_VALUE_WEEKLY_TITTLE = "";
    public  static String FC_VALUE_MONTHLY_PRICE_TEXT = "";
    public  static String FC_VALUE_YEARLY_PRICE_TEXT = "";
    public  static String FC_VALUE_WEEKLY_PRICE_TEXT = "";

    /**
     * Plain text fragments, not lookup keys.
     */
    public static String PRICE_TEXT =  "price";
    public static String FREE_DAY =  "-days free";

    public  static String FC_VALUE_SHOW_BEST_SELLER ="";
    public  static String FC_VALUE_BEST_SELLER_MONTHLY_TITTLE = "";
    public  static String FC_VALUE_BEST_SELLER_WEEKLY_TITTLE = "";
    public  static String FC_VALUE_BEST_SELLER_YEARLY_TITTLE = "";



    /**
     * A second set of keys; their matching values follow below.
     */
    public static String FC_KEY_HIDE_OTHER_PLAN = "K119";
    public  static String FC_KEY_SHOW_OTHER_PLAN = "K118";
    public  static String FC_KEY_SLIDER_TEXT  = "sliderText";
    public  static String FC_KEY_MAKEAPPFREE = "makeAppFree";

    public  static String FC_VALUE_HIDE_OTHER_PLAN = "";
    public  static String FC_VALUE_SHOW_OTHER_PLAN = "";
    public  static String FC_VALUE_MAKEAPPFREE = "";

}
