/*
 * Carries a successful network result's data, optional status code, message and raw body.
 */
package ru.sybetra.smarthome.network

import okhttp3.ResponseBody

class ApiSuccess<T>(
    val data: T,
    val code: Int? = null,
    val message: String? = null,
    val responseBody: ResponseBody? = null,
) : NetworkResult<T>
