/*
 * Models the intercom list rows: one shared title row plus intercom rows that carry flags for
 * rounding their top and bottom corners.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler

sealed interface IntercomAddressRVItem {
    data class Intercom(
        val cameraNumber: String,
        val address: String,
        val shouldRoundTop: Boolean,
        val shouldRoundBottom: Boolean,
    ) : IntercomAddressRVItem

    data object Title : IntercomAddressRVItem
}
