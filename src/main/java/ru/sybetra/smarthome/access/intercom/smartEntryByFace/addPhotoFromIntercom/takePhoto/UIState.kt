/*
 * Snapshot of the stream address, countdown and upload flag.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.takePhoto

data class UIState(
    val streamURL: String,
    val timer: Int,
    val isPhotoUploading: Boolean
)
