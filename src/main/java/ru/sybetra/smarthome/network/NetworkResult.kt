package ru.sybetra.smarthome.network

/**
 * Outcome of a request of the app's own services: [ApiSuccess] with the parsed data.
 */
sealed interface NetworkResult<T>
