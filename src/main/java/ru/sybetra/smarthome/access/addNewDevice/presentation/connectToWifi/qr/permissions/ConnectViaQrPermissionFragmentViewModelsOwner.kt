/*
 * Wraps a fragment in a no-argument function that hands back that same fragment on every call.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.permissions

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner for its view models.
 */
internal class ConnectViaQrPermissionFragmentViewModelsOwner(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override
    fun invoke(): Fragment {
        return thisViewModels
    }
}
