/*
 * Wraps one fixed Fragment as a no-argument function, so every call returns that same instance.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom

import androidx.fragment.app.Fragment

/**
 * Возвращает переданный Fragment
 */
class FragmentSupplier(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
