package ru.sybetra.utils

/** A value that is meant to be handled once, such as a request to open a screen. */
class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /** The value, or null once it has been taken. */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}
