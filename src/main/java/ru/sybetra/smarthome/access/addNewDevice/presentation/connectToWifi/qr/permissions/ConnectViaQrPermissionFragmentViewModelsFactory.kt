/*
 * Builds a fragment's view-model factory through a no-argument function. Each call resolves the
 * lazily supplied store owner, then uses that owner's default factory when it offers one, else the
 * fragment's own.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.qr.permissions

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

internal class ConnectViaQrPermissionFragmentViewModelsFactory(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override
    fun invoke(): ViewModelProvider.Factory {
        // Reading value initializes the lazy owner on the first invoke, not at construction.
        val owner = ownerDelegate.value
        val handlesSavedState = owner as? HasDefaultViewModelProviderFactory
        // Prefer the owner's default factory, fall back to the fragment's one
        return handlesSavedState?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
