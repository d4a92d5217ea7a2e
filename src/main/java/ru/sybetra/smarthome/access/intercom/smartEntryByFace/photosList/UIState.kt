/*
 * State pairing the Photo list with a count of photos awaiting confirmation, stored separately
 * rather than derived from that list.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

internal data class UIState(
    val photosToConfirmCount: Int,
    val photos: List<SmartEntryRVItem.Photo>,
)
