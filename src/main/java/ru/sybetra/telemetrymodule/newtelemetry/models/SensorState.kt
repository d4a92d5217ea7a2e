package ru.sybetra.telemetrymodule.newtelemetry.models

import com.google.gson.annotations.SerializedName

/**
 * A sensor's live state from the socket: state 1 means it is triggered (a leak), action 1 that it
 * is switched on; events are its log, newest first.
 */
data class SensorState(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("location")
    val location: String?,
    @SerializedName("state")
    val state: Int?,
    @SerializedName("action")
    val action: Int?,
    @SerializedName("events")
    val events: List<SensorEventModel>?,
)
