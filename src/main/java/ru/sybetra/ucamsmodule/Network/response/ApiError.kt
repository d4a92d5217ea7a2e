/*
 * Failed NetworkResult holding the status code, message and optional raw error body.
 */
package ru.sybetra.ucamsmodule.Network.response

class ApiError<out T : Any> (
    val code: Int,
    val message: String?,
    val errorBody: String? = null
) : NetworkResult<T>
