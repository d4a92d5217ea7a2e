package ru.sybetra.telemetrymodule.Helpers

/**
 * State of a load that an [Event] reports.
 */
enum class Status {
    LOADING,
    SUCCESS,
    ERROR,
}
