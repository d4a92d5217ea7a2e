package ru.sybetra.smarthome.helpers

/**
 * One result of a request handed to a screen: its status, its data, or its error message and the
 * throwable behind it.
 */
data class Event<out T>(val status: Status, val data: T?, val error: String?, val throwable: Throwable? = null) {

    companion object {
        @JvmStatic
        fun loading(): Event<Nothing> = Event(Status.LOADING, null, null)

        @JvmStatic
        fun <T> success(data: T?): Event<T> = Event(Status.SUCCESS, data, null)

        @JvmStatic
        fun success(): Event<Nothing> = Event(Status.SUCCESS, null, null)

        @JvmStatic
        fun error(message: String? = null, error: Throwable? = null): Event<Nothing> =
            Event(Status.ERROR, null, message, error)
    }
}
