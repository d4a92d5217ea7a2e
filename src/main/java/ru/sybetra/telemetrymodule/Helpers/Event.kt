package ru.sybetra.telemetrymodule.Helpers

/**
 * A load's state for the UI: loading, success with its data, or an error with its message and
 * cause.
 */
data class Event<out T>(
    val status: Status,
    val data: T? = null,
    val message: String? = null,
    val error: Throwable? = null,
) {
    companion object {
        fun <T> loading(): Event<T> = Event(Status.LOADING)

        fun <T> success(data: T? = null): Event<T> = Event(Status.SUCCESS, data)

        fun <T> error(message: String?, error: Throwable? = null): Event<T> =
            Event(Status.ERROR, message = message, error = error)
    }
}
