/*
 * Returns the fragment given at construction, the same instance, every time it is invoked.
 */
package ru.sybetra.smarthome.profile.balance.presenter

import androidx.fragment.app.Fragment

class ContractBalanceAndServicesFragmentProvider(private val fragment: Fragment):()->Fragment{
    override fun invoke(): Fragment {
        return fragment
    }

}
