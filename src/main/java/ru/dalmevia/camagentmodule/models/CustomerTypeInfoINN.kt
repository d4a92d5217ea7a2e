package ru.dalmevia.camagentmodule.models

/**
 * An organisation found by INN: a [LegalEntity] or an [Entrepreneur].
 */
sealed interface CustomerTypeInfoINN {
    val customerID: Int?
    val inn: String
    val okopf: String?
}
