package com.zenrinia.vpn.util;

/**
 * Remote-configured texts and styles of the older sale screen. Like FireBaseConstant's slots,
 * none is final and each reads as empty until something assigns it; empty keeps the screen's own
 * resources. *_STYLE hold RemoteTextStyle JSON, *_PLANS JSON arrays of plan ids, DEFAULT_PLAN and
 * POPULAR_PLAN "0", "1" or "2" (week, month, year), FREE_TRIAL_SUFFIX the text after a free-trial
 * day count.
 */
public class AppConfig {
    public static String FREE_TRIAL_SUFFIX = "";
    public static String PRICE_TEXT = "";
    public static String popUpValue1 = "";
    public static String HEADER_STYLE = "";
    public static String CARD_PLANS = "";
    public static String BANNER_PLANS = "";
    public static String WEEK_OFF_STYLE = "";
    public static String MONTH_OFF_STYLE = "";
    public static String YEAR_OFF_STYLE = "";
    public static String WEEK_PRICE_STYLE = "";
    public static String MONTH_PRICE_STYLE = "";
    public static String YEAR_PRICE_STYLE = "";
    public static String DEFAULT_PLAN = "";
    public static String POPULAR_PLAN = "";
    public static String WEEK_TAG_STYLE = "";
    public static String MONTH_TAG_STYLE = "";
    public static String YEAR_TAG_STYLE = "";
    public static String BUY_BUTTON_STYLE = "";
    public static String MORE_PLANS_ENABLED = "";
    public static String SHOW_PLANS_STYLE = "";
    public static String HIDE_PLANS_STYLE = "";
    public static String CLOSE_BUTTON_VISIBLE = "";
}
