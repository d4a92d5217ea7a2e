package ru.sybetra.telemetrymodule.newtelemetry.models

import com.google.gson.annotations.SerializedName

/**
 * One right of the user in the telemetry service: reading meters or reading sensors.
 */
data class TelemetryRightsModel(
    @SerializedName("access_type")
    val accessType: AccessType,
) {
    enum class AccessType {
        @SerializedName("meters_reading")
        METERS_READING,

        @SerializedName("sensors_reading")
        SENSORS_READING,
    }
}
