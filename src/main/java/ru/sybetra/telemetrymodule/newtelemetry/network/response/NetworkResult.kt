package ru.sybetra.telemetrymodule.newtelemetry.network.response

import okhttp3.ResponseBody

/**
 * Outcome of a Retrofit call made through [NetworkResultCallAdapterFactory]: [ApiSuccess],
 * [ApiError] (an HTTP error) or [ApiException] (no answer, or one that could not be read).
 */
sealed interface NetworkResult<out T>

/**
 * The call did not reach an answer that could be read.
 */
class ApiException<out T>(val e: Throwable) : NetworkResult<T>

inline fun <T> NetworkResult<T>.onSuccess(
    action: (code: Int?, data: T, message: String?, body: ResponseBody?) -> Unit
): NetworkResult<T> {
    if (this is ApiSuccess) action(code, data, message, responseBody)
    return this
}

inline fun <T> NetworkResult<T>.onFailure(
    action: (code: Int, message: String?, errorBody: String?) -> Unit
): NetworkResult<T> {
    if (this is ApiError) action(code, message, errorBody)
    return this
}

inline fun <T> NetworkResult<T>.onException(action: (e: Throwable) -> Unit): NetworkResult<T> {
    if (this is ApiException) action(e)
    return this
}

/**
 * The data on success; an HTTP error becomes the Throwable that mapFailure makes.
 */
inline fun <T> NetworkResult<T>.toResult(
    mapFailure: (code: Int, message: String?, errorBody: String?) -> Throwable =
        { code, message, _ -> Exception("Code: $code, $message") }
): Result<T> = when (this) {
    is ApiSuccess -> Result.success(data)
    is ApiError -> Result.failure(mapFailure(code, message, errorBody))
    is ApiException -> Result.failure(e)
}

inline fun <T> NetworkResult<T>.toEmptyResult(
    mapFailure: (code: Int, message: String?, errorBody: String?) -> Throwable =
        { code, message, _ -> Exception("Code: $code, $message") }
): Result<Unit> = toResult(mapFailure).map { }
