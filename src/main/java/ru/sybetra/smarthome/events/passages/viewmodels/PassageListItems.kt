/*
 * Converts passages into list items and inserts a date header between neighbouring passages that
 * fall on different days.
 */
package ru.sybetra.smarthome.events.passages.viewmodels

import ru.sybetra.smarthome.events.passages.data.model.Passage
import ru.sybetra.smarthome.events.passages.data.model.PassageListItem

internal fun Passage.toListItem(): PassageListItem = PassageListItem.PassageItem(this)

/** A date header between two passages of different days; none otherwise. */
internal fun PassageListItem.separatorBetween(after: PassageListItem?): PassageListItem? {
    // If either side is not a passage or has no date, no header is inserted. Example: a passage
    // just after midnight followed by one just before midnight gets a header carrying the second
    // passage's day.
    val beforeDate = (this as? PassageListItem.PassageItem)?.passage?.dateTime ?: return null
    val afterDate = (after as? PassageListItem.PassageItem)?.passage?.dateTime ?: return null
    return if (beforeDate.toLocalDate() != afterDate.toLocalDate()) PassageListItem.DateItem(afterDate) else null
}
