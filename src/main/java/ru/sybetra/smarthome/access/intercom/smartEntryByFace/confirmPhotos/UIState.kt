/*
 * State holding only the list of Photo items awaiting confirmation.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem

data class UIState(
    val photosToConfirm: List<SmartEntryRVItem.Photo>,
)
