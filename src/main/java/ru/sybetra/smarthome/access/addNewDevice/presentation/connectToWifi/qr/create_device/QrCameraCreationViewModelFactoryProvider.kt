/*
 * Chooses a ViewModel factory on each call: the lazily resolved owner's default factory when the
 * owner offers one, otherwise the fragment's own default factory.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.create_device

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class QrCameraCreationViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the Lazy here puts off resolving the owner until a factory is first requested.
        val owner = ownerDelegate.value
        val provider =
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                null
            }
        return provider ?: fragment.defaultViewModelProviderFactory
    }
}
