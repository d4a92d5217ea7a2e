package ru.sybetra.telemetrymodule.newtelemetry.network

/**
 * A telemetry request the server refused: its message and HTTP code.
 */
abstract class RequestExceptions : Exception() {
    abstract val responseMessage: String?
    abstract val responseCode: Int

    override val message: String?
        get() = responseMessage
}
