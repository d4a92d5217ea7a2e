package ru.sybetra.ucamsmodule.Network.response

/**
 * Outcome of one ICamsAPI call: ApiSuccess, ApiError (HTTP error code) or ApiException (no
 * response, or a body that could not be read). The extension functions below chain on it.
 */
sealed interface NetworkResult<out T : Any>
