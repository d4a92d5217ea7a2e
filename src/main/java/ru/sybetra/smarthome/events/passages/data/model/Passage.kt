/*
 * Holds one key passage and formats its optional timestamp as a date and a 24-hour time, each
 * empty when the timestamp is null.
 */
package ru.sybetra.smarthome.events.passages.data.model

import org.joda.time.DateTime

data class Passage(
    val keyId : Int,
    val keyName : String,
    val dateTime: DateTime?,
) {
    val date: String
        get() = dateTime?.toString(DATE_PATTERN) ?: ""

    val time: String
        get() = dateTime?.toString(TIME_PATTERN) ?: ""


    companion object {
        const val DATE_PATTERN = "dd MMMM"
        const val TIME_PATTERN = "HH:mm"
    }
}
