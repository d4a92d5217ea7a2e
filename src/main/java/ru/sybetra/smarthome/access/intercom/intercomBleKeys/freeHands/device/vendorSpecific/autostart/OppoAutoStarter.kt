/*
 * Tries a series of package and activity pairs, in the map's insertion order, and reports success
 * as soon as one starts without throwing. The pairs come from packagesWithComponents, while
 * hasDeclaredPackages and startIntent come from ContextAutoStarter.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.vendorSpecific.autostart

import android.content.Context

class OppoAutoStarter(override val context: Context) : ContextAutoStarter {
    override val packagesWithComponents: Map<String, String> =
        mapOf(
            PACKAGE_MAIN to COMPONENT_MAIN,
            PACKAGE_FALLBACK to COMPONENT_FALLBACK,
            PACKAGE_MAIN to COMPONENT_MAIN_FALLBACK
        )

    override fun requestAutoStart(): Result<Unit> {
        // Returns NoSuchElementException without trying any pair when hasDeclaredPackages reports
        // false.
        if (!hasDeclaredPackages()) return Result.failure(NoSuchElementException("No suitable packages found"))
        // Stays this bare Exception only when the map has no entries.
        var lastError = Exception()
        for ((pkg, comp) in packagesWithComponents) {
            try {
                startIntent(pkg, comp)
                // The first pair that does not throw ends the search.
                return Result.success(Unit)
            } catch (e: Exception) {
                lastError = e
            }
        }
        // Reached only when every pair threw; the earlier exceptions are dropped and only the last
        // one is kept.
        return Result.failure(lastError)
    }

    companion object {
        private const val PACKAGE_MAIN = "com.coloros.safecenter"
        private const val PACKAGE_FALLBACK = "com.oppo.safe"
        private const val COMPONENT_MAIN = "$PACKAGE_MAIN.permission.startup.StartupAppListActivity"
        private const val COMPONENT_FALLBACK = "$PACKAGE_FALLBACK.permission.startup.StartupAppListActivity"
        private const val COMPONENT_MAIN_FALLBACK = "$PACKAGE_MAIN.startupapp.StartupAppListActivity"
    }
}
