package ru.sybetra.smarthome.profile.logout.presenter

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner for its view models.
 */
class LogoutBottomFragmentOwnerProvider(
    private val viewModelsFragment: Fragment
) : Function0<Fragment> {

    /**
     * Always returns the fragment passed to the constructor, never a new one.
     */
    override fun invoke(): Fragment {
        return viewModelsFragment
    }

}
