/*
 * Success case of NetworkResult, holding the payload of type T plus an optional code, message and
 * OkHttp ResponseBody.
 */
package ru.dalmevia.camagentmodule.network.response

import okhttp3.ResponseBody

class ApiSuccess<out T : Any>(
    val data: T,
    val code: Int? = null,
    val message: String? = null,
    val responseBody: ResponseBody? = null
) : NetworkResult<T>
