package com.zenrinia.vpn.utils

import android.content.SharedPreferences

/**
 * The app's settings over the "ApplicationStorage" file. Missing keys read as "", false or 0,
 * except the first-launch flag, which starts true.
 */
class Prefs(private val preferences: SharedPreferences) {

    fun getStringDetail(key: String): String = preferences.getString(key, "") ?: ""

    fun getStringDetail(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    /** A null value removes the key, so it reads back as the default. */
    fun setStringDetail(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun getBooleanDetail(key: String): Boolean = preferences.getBoolean(key, false)

    fun getBooleanDetailWithDefault(key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun setBooleanDetail(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun getIntDetail(key: String): Int = getInt(key)

    fun setIntDetail(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getLongDetail(key: String): Long = preferences.getLong(key, 0L)

    fun setLongDetail(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    val isFirstTimeLaunch: Boolean
        get() = preferences.getBoolean(FIRST_TIME_LAUNCH, true)

    fun setFirstTimeLaunch(isFirstTime: Boolean) =
        preferences.edit().putBoolean(FIRST_TIME_LAUNCH, isFirstTime).apply()

    companion object {
        private const val FIRST_TIME_LAUNCH = "IS_FIRST_TIME_LAUNCH"
    }
}
