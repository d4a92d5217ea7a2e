/*
 * Holds one fragment and hands back that identical instance whenever it is invoked as a function.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi

import androidx.fragment.app.Fragment

class ConnectToWifiStartPageFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
