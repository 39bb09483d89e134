package com.dralavik.customer.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Values are read and written by their own type: String, Int, Boolean, Float or Long. A null
 * value removes the key. Read as PreferenceHelper[prefs, key, default] or, with the extension
 * imported, prefs.get(key, default).
 */
object PreferenceHelper {

    fun defaultPrefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    fun customPrefs(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Removes every value of the named file, e.g. the session on logout.
     */
    fun clear(context: Context, name: String) {
        customPrefs(context, name).edit().clear().apply()
    }

    operator fun set(prefs: SharedPreferences, key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is String? -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
        }
        editor.apply()
    }

    /**
     * The stored value must have the type of defaultValue; a missing key gives defaultValue.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(prefs: SharedPreferences, key: String, defaultValue: T): T? =
        prefs.all[key] as T? ?: defaultValue

    @JvmName("setValue")
    fun SharedPreferences.set(key: String, value: Any?) = set(this, key, value)

    @JvmName("getValue")
    fun <T> SharedPreferences.get(key: String, defaultValue: T): T? = get(this, key, defaultValue)
}
