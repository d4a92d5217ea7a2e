/*
 * Exposes a fixed fragment as a no-argument function that returns it on every call.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.chooseBleIntercom.presentation

import androidx.fragment.app.Fragment

internal class ChooseBleIntercomFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
