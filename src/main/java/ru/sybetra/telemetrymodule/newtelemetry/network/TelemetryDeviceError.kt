package ru.sybetra.telemetrymodule.newtelemetry.network

/**
 * Ошибка устройства телеметрии
 */
data class TelemetryDeviceError(
    override val responseMessage: String?,
    override val responseCode: Int
) : RequestExceptions()
