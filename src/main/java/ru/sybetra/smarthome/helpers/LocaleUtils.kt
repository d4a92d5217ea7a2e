package ru.sybetra.smarthome.helpers

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import java.util.Locale
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.Constants

/**
 * Keeps the app language that the user chose (preference Constants.LOCAL_LANGUAGE, default
 * Constants.DEFAULT_LANGUAGE) in force over the device language.
 */
object LocaleUtils {
    /** The chosen locale, once setLocale has run. */
    var currentLocale: Locale? = null
        private set

    /** Reads the chosen language and makes it the default locale. */
    @JvmStatic
    fun setLocale() {
        val language = BaseApp.sharedPreferences.getString(Constants.LOCAL_LANGUAGE, Constants.DEFAULT_LANGUAGE)
            ?: Constants.DEFAULT_LANGUAGE
        currentLocale = Locale(language).also { Locale.setDefault(it) }
    }

    /** For an activity under construction: its resources will use the chosen locale. */
    @JvmStatic
    fun updateConfig(wrapper: ContextThemeWrapper) {
        val current = currentLocale ?: return
        val configuration = Configuration()
        configuration.setLocale(current)
        wrapper.applyOverrideConfiguration(configuration)
    }

    /** For the application: applies the chosen locale to the given configuration. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun updateConfig(context: Context, configuration: Configuration) {
        val current = currentLocale ?: return
        val config = Configuration(configuration)
        config.setLocale(current)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
