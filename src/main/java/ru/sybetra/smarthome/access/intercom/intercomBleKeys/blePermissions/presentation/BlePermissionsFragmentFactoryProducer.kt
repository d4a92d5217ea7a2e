/*
 * Builds a ViewModel factory on demand. Each call reads the lazy owner, which is resolved on first
 * access. If that owner has a default factory, that factory is returned; otherwise the fragment's
 * default factory is returned.
 */
package ru.sybetra.smarthome.access.intercom.intercomBleKeys.blePermissions.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class BlePermissionsFragmentFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    // Prefers the owner's default factory, falling back to the fragment's one.
    override fun invoke() =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
