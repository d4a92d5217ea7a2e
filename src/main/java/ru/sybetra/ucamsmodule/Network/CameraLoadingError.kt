/*
 * Request failure with the same message-and-code shape as BarrierError.
 */
package ru.sybetra.ucamsmodule.Network

data class CameraLoadingError(
    val responseMessage: String?,
    val responseCode: Int,
): RequestExceptions()
