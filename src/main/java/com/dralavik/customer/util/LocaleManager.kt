package com.dralavik.customer.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The language is kept under "language" in the default preferences, "en" or "ms". Every API call
 * sends getCurrentLanguage as its language.
 */
object LocaleManager {

    fun setLocale(context: Context): Context = updateResources(context, getCurrentLanguage(context)!!)

    /**
     * Stores the language and returns a context in it; activities built afterwards, the one that
     * recreate() builds too, pick it up through setLocale.
     */
    fun setNewLocale(context: Context, language: String): Context {
        PreferenceHelper[PreferenceHelper.defaultPrefs(context), "language"] = language
        return updateResources(context, language)
    }

    /**
     * Nothing stored yet reads as "en".
     */
    fun getCurrentLanguage(context: Context): String? =
        PreferenceHelper[PreferenceHelper.defaultPrefs(context), "language", "en"]

    @Suppress("DEPRECATION")
    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // The application's resources switch too, for screens that don't build on BaseActivity. The context's own
        // resources may be cached for their language, so they are left as they are.
        context.applicationContext?.resources?.updateConfiguration(config, context.resources.displayMetrics)
        return context.createConfigurationContext(config)
    }
}
