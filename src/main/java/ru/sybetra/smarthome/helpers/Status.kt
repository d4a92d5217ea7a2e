package ru.sybetra.smarthome.helpers

/** State of a request as the screens show it. */
enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
