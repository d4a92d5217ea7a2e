/*
 * Carries a failed API response's HTTP code, message and optional raw error body.
 */
package ru.sybetra.telemetrymodule.newtelemetry.network.response

class ApiError<out T>(
    val code: Int,
    val message: String?,
    val errorBody: String? = null
) : NetworkResult<T>
