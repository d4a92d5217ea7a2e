package ru.sybetra.smarthome.helpers

/** One result of a request handed to a screen: its status, its data or its error message. */
data class Event<out T>(val status: Status, val data: T?, val error: String?) {

    companion object {
        @JvmStatic
        fun <T> loading(): Event<T> = Event(Status.LOADING, null, null)

        @JvmStatic
        fun <T> success(data: T? = null): Event<T> = Event(Status.SUCCESS, data, null)

        @JvmStatic
        fun <T> error(error: String?, data: T? = null): Event<T> = Event(Status.ERROR, data, error)
    }
}
