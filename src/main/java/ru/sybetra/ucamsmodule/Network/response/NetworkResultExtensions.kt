package ru.sybetra.ucamsmodule.Network.response

/**
 * Runs [executable] with code, data, message and raw body when the call succeeded.
 */
inline fun <T : Any> NetworkResult<T>.onSuccess(
    executable: (code: Int?, data: T, message: String?, body: okhttp3.ResponseBody?) -> Unit
): NetworkResult<T> = apply {
    if (this is ApiSuccess<T>) executable(code, data, message, responseBody)
}

/**
 * Runs [executable] with the HTTP code, message and error body when the server answered an error.
 */
inline fun <T : Any> NetworkResult<T>.onFailure(
    executable: (code: Int, message: String?, errorBody: String?) -> Unit
): NetworkResult<T> = apply {
    if (this is ApiError<T>) executable(code, message, errorBody)
}

/**
 * Runs [executable] with the exception when the call got no usable response.
 */
inline fun <T : Any> NetworkResult<T>.onException(
    executable: (e: Throwable) -> Unit
): NetworkResult<T> = apply {
    if (this is ApiException<T>) executable(e)
}

/**
 * Maps the data of a success; errors pass through unchanged.
 */
inline fun <T : Any, R : Any> NetworkResult<T>.mapSuccess(transform: (T) -> R): NetworkResult<R> =
    when (this) {
        is ApiSuccess -> ApiSuccess(transform(data), code, message, responseBody)
        is ApiError -> ApiError(code, message, errorBody)
        is ApiException -> ApiException(e)
    }

/**
 * Turns the result into a kotlin Result; a server error becomes the Throwable made by [errorType].
 */
fun <T : Any> NetworkResult<T>.toResult(
    errorType: (code: Int, message: String?, errorBody: String?) -> Throwable = { code, message, _ ->
        Exception("$code $message")
    }
): Result<T> = when (this) {
    is ApiSuccess -> Result.success(data)
    is ApiError -> Result.failure(errorType(code, message, errorBody))
    is ApiException -> Result.failure(e)
}

/**
 * Like [toResult], but drops the data of a success.
 */
fun <T : Any> NetworkResult<T>.toEmptyResult(
    errorType: (code: Int, message: String?, errorBody: String?) -> Throwable = { code, message, _ ->
        Exception("$code $message")
    }
): Result<Unit> = toResult(errorType).map { }
