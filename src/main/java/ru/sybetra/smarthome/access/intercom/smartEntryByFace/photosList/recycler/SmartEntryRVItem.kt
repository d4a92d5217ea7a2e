/*
 * Closed set of recycler row kinds, so an exhaustive when over it must handle all four.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler

sealed interface SmartEntryRVItem {
    data class Hint(val text: String) : SmartEntryRVItem
    /**
     * id is nullable, so a Photo can exist without one.
     */
    data class Photo(val id: Int?, val address: String, val state: State) : SmartEntryRVItem {
        enum class State {
            READY,
            LOADING,
            ERROR
        }
    }
    data class ConfirmPhotosButton(val photosToConfirmCount: Int) : SmartEntryRVItem
    data object AddPhotoButton : SmartEntryRVItem
}
