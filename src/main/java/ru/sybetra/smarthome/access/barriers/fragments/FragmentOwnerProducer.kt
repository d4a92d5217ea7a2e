/*
 * Wraps a fragment in a function that returns that same fragment each call.
 */
package ru.sybetra.smarthome.access.barriers.fragments

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
