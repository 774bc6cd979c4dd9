/*
 * Wraps a context in one whose configuration uses the given language code.
 */
package com.zenrinia.vpn.utils

import android.content.Context
import android.content.ContextWrapper

object MyContextWrapper {
    @JvmStatic
    fun wrap(context: Context, language: String): ContextWrapper =
        ContextWrapper(LocaleHelper.setLocale(context, language))
}
