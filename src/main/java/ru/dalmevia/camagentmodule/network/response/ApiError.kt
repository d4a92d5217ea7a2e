/*
 * Error case of NetworkResult, holding a required code plus an optional message and body text.
 */
package ru.dalmevia.camagentmodule.network.response

class ApiError<out T : Any>(
    val code: Int, val message: String?, val errorBody: String? = null
) : NetworkResult<T>
