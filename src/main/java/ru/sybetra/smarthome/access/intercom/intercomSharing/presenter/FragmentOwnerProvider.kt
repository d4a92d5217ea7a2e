/*
 * Wraps one Fragment as a no-argument function that returns that same instance on every call.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
