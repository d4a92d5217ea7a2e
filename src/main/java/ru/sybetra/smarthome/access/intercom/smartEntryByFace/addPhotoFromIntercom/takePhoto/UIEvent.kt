package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.takePhoto

/**
 * One-off results of taking a photo with the intercom camera.
 */
sealed interface UIEvent {
    data object CouldNotTakePhoto : UIEvent
    data object PhotoTakenSuccessfully : UIEvent
}
