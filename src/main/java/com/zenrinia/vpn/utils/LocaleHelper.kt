/*
 * Turns a stored language code into a Locale and returns a new context whose configuration uses
 * it. onAttach reads the code from the ApplicationStorage preferences and falls back to "en".
 */
package com.zenrinia.vpn.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies a language code as stored by Settings ("en", "in", "zh-rTW" ...) to a context. */
object LocaleHelper {

    fun onAttach(context: Context): Context {
        val language = context.getSharedPreferences("ApplicationStorage", Context.MODE_PRIVATE)
            .getString("PREFS_SELECTED_LANGUAGE", "en") ?: "en"
        return setLocale(context, language)
    }

    fun setLocale(context: Context, language: String): Context {
        val locale = toLocale(language)
        // Also changes the JVM-wide default locale, not only the returned context.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }

    fun toLocale(language: String): Locale {
        // E.g. "zh-rTW" splits into "zh" and "TW", giving Locale("zh", "TW"); "en" has one part
        // and gives Locale("en").
        val parts = language.split("-r")
        return if (parts.size == 2) Locale(parts[0], parts[1]) else Locale(language)
    }
}
