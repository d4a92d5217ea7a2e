package ru.sybetra.smarthome.profile.profile.network

/**
 * Outcome of a profile request: [ApiSuccess] with the parsed data or [ApiError] with the code.
 */
sealed interface NetworkResult<T>
