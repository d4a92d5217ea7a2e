package ru.sybetra.telemetrymodule.newtelemetry.network

/**
 * Ошибка передачи показаний
 */
data class SensorEventError(
    override val responseMessage: String?,
    override val responseCode: Int
) : RequestExceptions()
