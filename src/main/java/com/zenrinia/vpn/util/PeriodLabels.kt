package com.zenrinia.vpn.util

import com.zenrinia.vpn.app.MainApplication

/** The words around a plan's price, in the app's language (en, hi, gu, fr, es). */
object PeriodLabels {
    private fun word(en: String, hi: String, gu: String, fr: String, es: String): String =
        when (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en")) {
            "hi" -> hi
            "gu" -> gu
            "fr" -> fr
            "es" -> es
            else -> en
        }

    @JvmStatic
    fun weekLabel() = word("week", "सप्ताह", "અઠવાડિયું", "semaine", "semana")

    @JvmStatic
    fun monthLabel() = word("month", "महीना", "માસ", "mois", "mes")

    @JvmStatic
    fun yearLabel() = word("year", "साल", "વર્ષ", "an", "año")

    /** Between a free-trial text and the price that follows it. */
    @JvmStatic
    fun priceSeparator() = word("then", "फिर", "પછી", "puis", "luego")

    @JvmStatic
    fun isSubscribed() = MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")
}
