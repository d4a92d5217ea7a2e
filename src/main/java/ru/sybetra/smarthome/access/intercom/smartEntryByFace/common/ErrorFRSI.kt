package ru.sybetra.smarthome.access.intercom.smartEntryByFace.common

/**
 * Errors of the face recognition (FRSI) screens, each shown to the user as a toast.
 */
sealed interface ErrorFRSI {
    data object LoadPhotosError : ErrorFRSI
    data object UploadError : ErrorFRSI
    data object DeletionError : ErrorFRSI
    data object ConfirmationError : ErrorFRSI
}
