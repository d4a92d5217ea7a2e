/*
 * Walks a fixed set of package and activity pairs in insertion order and returns success on the
 * first startIntent call that does not throw. Otherwise it returns a failure carrying the most
 * recent exception.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.vendorSpecific.autostart

import android.content.Context

class VivoAutoStarter(override val context: Context) : ContextAutoStarter {
    override val packagesWithComponents: Map<String, String> =
        mapOf(
            PACKAGE_MAIN to COMPONENT_MAIN,
            PACKAGE_FALLBACK to COMPONENT_FALLBACK,
            PACKAGE_MAIN to COMPONENT_MAIN_FALLBACK
        )

    override fun requestAutoStart(): Result<Unit> {
        // Gives up before the loop when hasDeclaredPackages is false, returning
        // NoSuchElementException.
        if (!hasDeclaredPackages()) return Result.failure(NoSuchElementException("No suitable packages found"))
        // Replaced by each caught exception, so after the loop it holds the last one.
        var lastError = Exception()
        for ((pkg, comp) in packagesWithComponents) {
            try {
                startIntent(pkg, comp)
                // Later pairs are not tried once one succeeds.
                return Result.success(Unit)
            } catch (e: Exception) {
                lastError = e
            }
        }
        // Only the final caught exception is returned; earlier ones are lost.
        return Result.failure(lastError)
    }

    companion object {
        private const val PACKAGE_MAIN = "com.iqoo.secure"
        private const val PACKAGE_FALLBACK = "com.vivo.permissionmanager"
        private const val COMPONENT_MAIN = "$PACKAGE_MAIN.ui.phoneoptimize.AddWhiteListActivity"
        private const val COMPONENT_FALLBACK = "$PACKAGE_FALLBACK.activity.BgStartUpManagerActivity"
        private const val COMPONENT_MAIN_FALLBACK = "$PACKAGE_MAIN.ui.phoneoptimize.BgStartUpManager"
    }
}
