/*
 * Acts as a zero-argument function returning a ViewModelProvider.Factory, so an instance can be
 * passed where a factory-producer lambda is expected. Each call reads the lazy owner before
 * picking a factory.
 */
package ru.sybetra.smarthome.access.barriers.dialogFragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Uses the owner's default factory when it has one, otherwise the fragment's.
@Suppress("unused")
internal class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value here forces the lazy owner only when a factory is actually requested.
        val owner = ownerDelegate.value

        val factoryPromise =
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                null
            }

        return factoryPromise ?: fragment.defaultViewModelProviderFactory
    }
}
