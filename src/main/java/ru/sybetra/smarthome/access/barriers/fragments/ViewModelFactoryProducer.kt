/*
 * Implements () -> ViewModelProvider.Factory so an instance can be handed to code that expects a
 * factory producer. The owner is resolved through its Lazy on each invoke, not at construction.
 */
package ru.sybetra.smarthome.access.barriers.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Uses the owner's default factory when it has one, otherwise the fragment's.
internal class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value

        val factoryPromise =
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                null
            }

        // A null from the check above resolves to the fragment's own factory.
        return factoryPromise ?: fragment.defaultViewModelProviderFactory
    }
}
