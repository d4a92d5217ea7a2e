package ru.sybetra.telemetrymodule.newtelemetry.models

import com.google.gson.annotations.SerializedName

/**
 * A sensor of the user (leakage, water tap, electric relay...) and the address it is installed at.
 */
data class SensorModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("address")
    val address: String,
)
