package ru.dalmevia.camagentmodule.models

/**
 * Connection request for a flat of a house found by address.
 */
data class TicketForApplication(
    val houseId: Int,
    val porch: String,
    val flat: String,
    val intercomHandset: Boolean,
)
