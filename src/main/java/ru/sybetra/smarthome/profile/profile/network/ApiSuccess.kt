/*
 * Successful NetworkResult wrapping parsed data; code, message and the raw OkHttp ResponseBody
 * default to null.
 */
package ru.sybetra.smarthome.profile.profile.network

import okhttp3.ResponseBody

class ApiSuccess<T>(
    val data: T,
    val code: Int? = null,
    val message: String? = null,
    val responseBody: ResponseBody? = null
) : NetworkResult<T>
