package ru.sybetra.smarthome.settings

import androidx.fragment.app.Fragment

/**
 * Возвращает фрагмент как владельца ViewModel.
 */
class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Gives back the same fragment on every call.
     */
    override fun invoke(): Fragment = fragment
}
