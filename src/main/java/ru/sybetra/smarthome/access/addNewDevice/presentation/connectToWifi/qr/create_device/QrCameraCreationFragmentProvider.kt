/*
 * Exposes a fixed fragment through the function interface, returning the same instance on every
 * invoke.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.create_device

import androidx.fragment.app.Fragment

class QrCameraCreationFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
