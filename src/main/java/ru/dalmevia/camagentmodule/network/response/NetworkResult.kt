package ru.dalmevia.camagentmodule.network.response

import okhttp3.ResponseBody

/**
 * Outcome of a Retrofit call made through [NetworkResultCallAdapterFactory]: [ApiSuccess],
 * [ApiError] (an HTTP error) or [ApiException] (no answer, or one that could not be read).
 */
sealed interface NetworkResult<out T : Any>

/**
 * The call did not reach an answer that could be read, or its data could not be mapped.
 */
class ApiException<out T : Any>(val e: Throwable) : NetworkResult<T>

/**
 * Maps the data of a success; a mapping that throws turns into [ApiException].
 */
inline fun <T : Any, R : Any> NetworkResult<T>.mapSuccess(transform: (data: T) -> R): NetworkResult<R> =
    when (this) {
        is ApiSuccess -> try {
            ApiSuccess(transform(data), code, message, responseBody)
        } catch (e: Exception) {
            ApiException(e)
        }
        is ApiError -> ApiError(code, message, errorBody)
        is ApiException -> ApiException(e)
    }

/**
 * Maps a success to any outcome, so an answer that reports a failure in its body can become one.
 */
inline fun <T : Any, R : Any> NetworkResult<T>.fullMapSuccess(
    transform: (code: Int?, data: T, message: String?) -> NetworkResult<R>
): NetworkResult<R> =
    when (this) {
        is ApiSuccess -> try {
            transform(code, data, message)
        } catch (e: Exception) {
            ApiException(e)
        }
        is ApiError -> ApiError(code, message, errorBody)
        is ApiException -> ApiException(e)
    }

inline fun <T : Any> NetworkResult<T>.onSuccess(
    action: (code: Int?, data: T, message: String?, body: ResponseBody?) -> Unit
): NetworkResult<T> {
    if (this is ApiSuccess) action(code, data, message, responseBody)
    return this
}

inline fun <T : Any> NetworkResult<T>.onFailure(
    action: (code: Int, message: String?, errorBody: String?) -> Unit
): NetworkResult<T> {
    if (this is ApiError) action(code, message, errorBody)
    return this
}

inline fun <T : Any> NetworkResult<T>.onException(action: (e: Throwable) -> Unit): NetworkResult<T> {
    if (this is ApiException) action(e)
    return this
}

/**
 * The data on success; an HTTP error becomes errorMapper's Throwable, a failed call
 * exceptionMapper's.
 */
inline fun <T : Any> NetworkResult<T>.toResult(
    errorMapper: (code: Int, message: String?, errorBody: String?) -> Throwable =
        { code, message, _ -> Exception("Code: $code, $message") },
    exceptionMapper: (e: Throwable) -> Throwable = { it },
): Result<T> = when (this) {
    is ApiSuccess -> Result.success(data)
    is ApiError -> Result.failure(errorMapper(code, message, errorBody))
    is ApiException -> Result.failure(exceptionMapper(e))
}

inline fun <T : Any> NetworkResult<T>.toEmptyResult(
    errorMapper: (code: Int, message: String?, errorBody: String?) -> Throwable =
        { code, message, _ -> Exception("Code: $code, $message") },
): Result<Unit> = when (this) {
    is ApiSuccess -> Result.success(Unit)
    is ApiError -> Result.failure(errorMapper(code, message, errorBody))
    is ApiException -> Result.failure(e)
}
