package ru.sybetra.telemetrymodule.newtelemetry.models

import com.google.gson.annotations.SerializedName

/**
 * One entry of a sensor's log; created is a Unix time in seconds, as text.
 */
data class SensorEventModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("created")
    val created: String,
)
