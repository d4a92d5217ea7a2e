package ru.sybetra.utils

/** The state of data a screen loads: loading, loaded, or failed with the error. */
sealed class UiStateResult<out T> {
    object Loading : UiStateResult<Nothing>()
    data class Success<out T>(val data: T) : UiStateResult<T>()
    data class Error(val throwable: Throwable) : UiStateResult<Nothing>()
}
