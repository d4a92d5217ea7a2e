/*
 * Closed set of events: Error carries an ErrorFRSI, and Update carries no data.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI

sealed interface UIEvent {
    data class Error(val error: ErrorFRSI) : UIEvent
    data object Update : UIEvent
}
