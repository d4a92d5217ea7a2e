/*
 * Wraps a successful API response's parsed data, with optional status code, message and raw OkHttp
 * body.
 */
package ru.sybetra.telemetrymodule.newtelemetry.network.response

import okhttp3.ResponseBody

class ApiSuccess<out T>(
        val data: T,
        val code: Int? = null,
        val message: String? = null,
        val responseBody: ResponseBody? = null
) : NetworkResult<T>
