package com.zenrinia.vpn.util

import android.content.Context
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.utils.LocaleHelper
import java.util.Locale

object CountryNames {
    /** The country's name for an ISO code, in the app's language. */
    @JvmStatic
    fun getCountryName(code: String, context: Context): String =
        Locale("", code).getDisplayCountry(
            LocaleHelper.toLocale(MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en"))
        )
}
