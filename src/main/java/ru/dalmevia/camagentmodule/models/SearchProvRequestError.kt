/*
 * Sealed exception with two singleton cases for a failed provider search. Each case overrides
 * stringView with a fixed message, while the base default is empty.
 */
package ru.dalmevia.camagentmodule.models

sealed class SearchProvRequestError(open val stringView: String = ""): Exception() {
    object AddressNotFound : SearchProvRequestError() {
        override val stringView: String = "Address not found"
    }

    object ProviderNotFound : SearchProvRequestError() {
        override val stringView: String = "Provider not found"
    }
}
