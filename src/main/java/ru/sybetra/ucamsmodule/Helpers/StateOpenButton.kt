package ru.sybetra.ucamsmodule.Helpers

/**
 * State of a barrier's open button: can be opened, inactive, or just opened.
 */
enum class StateOpenButton {
    OPENED,
    DISABLED,
    ACTIONED
}
