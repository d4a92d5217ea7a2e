/*
 * Wraps a fragment as a no-argument function that always returns that same fragment.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.blePermissions.presentation

import androidx.fragment.app.Fragment

internal class BlePermissionsFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
