/*
 * Successful NetworkResult carrying the parsed data, with optional code, message and OkHttp
 * ResponseBody.
 */
package ru.sybetra.ucamsmodule.Network.response

import okhttp3.ResponseBody

class ApiSuccess<out T : Any>(
    val data: T,
    val code: Int? = null,
    val message : String? = null,
    val responseBody: ResponseBody? = null
) : NetworkResult<T>
