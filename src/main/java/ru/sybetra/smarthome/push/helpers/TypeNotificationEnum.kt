package ru.sybetra.smarthome.push.helpers

/**
 * What a tapped notification opens. The ordinal travels in the intent extra and is read back with
 * [getByNumber] (an intent without one, -1, reads as INFO); TELEMETRY_MAIN's ordinal is also the
 * services page it opens.
 */
enum class TypeNotificationEnum {
    INFO,
    CONFIRM_FACE,
    ADD_KEY,
    TELEMETRY_MAIN;

    companion object {
        @JvmStatic
        fun getByNumber(number: Int): TypeNotificationEnum = entries.getOrElse(number) { INFO }
    }
}
