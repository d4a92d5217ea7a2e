/*
 * Holds one telemetry device's fields, and @Parcelize makes it Parcelable so it can travel in a
 * Bundle or Intent.
 */
package ru.sybetra.smarthome.services.telemetryNew.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TelemetryDevice(
    val name: String,
    val batteryLevel: Int?,
    val address: String,
    val number: Int,
    val type: String,
    val isOn: Boolean
) : Parcelable {
}
