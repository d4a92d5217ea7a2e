package ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.vendorSpecific.autostart

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * Opens a vendor's "autostart" settings, so the BLE scanner may run in the background. Each vendor
 * lists the packages and activities its firmware may have.
 */
interface ContextAutoStarter {
    val context: Context
    val packagesWithComponents: Map<String, String>

    fun requestAutoStart(): Result<Unit>

    fun hasDeclaredPackages(): Boolean =
        packagesWithComponents.keys.any { pkg ->
            try {
                context.packageManager.getPackageInfo(pkg, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

    fun startIntent(pkg: String, component: String) {
        context.startActivity(
            Intent().setComponent(ComponentName(pkg, component)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
