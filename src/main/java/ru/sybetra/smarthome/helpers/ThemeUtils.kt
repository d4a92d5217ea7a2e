/*
 * Reports whether night mode is on, read from the context's current configuration.
 */
package ru.sybetra.smarthome.helpers

import android.content.Context
import android.content.res.Configuration

/** Questions about the current UI theme. */
object ThemeUtils {
    /**
     * The mask keeps only the night bits of uiMode before comparing.
     */
    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
