/*
 * Rows for a passage list: either a date header or one passage.
 */
package ru.sybetra.smarthome.events.passages.data.model

import org.joda.time.DateTime

sealed interface PassageListItem {
    data class DateItem(
        val dateTime: DateTime?,
    ) : PassageListItem
    data class PassageItem(
        val passage: Passage,
    ) : PassageListItem
}
