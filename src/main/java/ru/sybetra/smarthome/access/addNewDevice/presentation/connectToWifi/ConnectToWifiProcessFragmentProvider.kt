/*
 * Wraps a ready fragment as a function that returns the same instance on each call.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi

import androidx.fragment.app.Fragment

class ConnectToWifiProcessFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
