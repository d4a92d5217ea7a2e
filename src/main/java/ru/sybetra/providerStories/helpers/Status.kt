package ru.sybetra.providerStories.helpers

/**
 * State of a stories request.
 */
enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}

/**
 * A stories request's state with its data or error message.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null)
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)
        fun <T> error(message: String?): Resource<T> = Resource(Status.ERROR, null, message)
    }
}
