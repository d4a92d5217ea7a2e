/*
 * Request failure pairing an optional response message with a numeric response code.
 */
package ru.sybetra.ucamsmodule.Network

data class BarrierError(
    val responseMessage: String?,
    val responseCode: Int,
): RequestExceptions()
