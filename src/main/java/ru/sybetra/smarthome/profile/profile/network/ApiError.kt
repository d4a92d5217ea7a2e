/*
 * Failed NetworkResult outcome carrying a status code, a nullable message and an optional raw
 * error body.
 */
package ru.sybetra.smarthome.profile.profile.network

class ApiError<T>(
    val code: Int,
    val message: String?,
    val errorBody: String? = null
) : NetworkResult<T>
