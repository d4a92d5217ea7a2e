package ru.sybetra.telemetrymodule.newtelemetry.models

import com.google.gson.annotations.SerializedName

/**
 * Socket message that switches a sensor on (command 1) or off (command 0), for time seconds
 * when given.
 */
data class SwitchSensorRequest(
    @SerializedName("data")
    val data: SensorRequestData,
)

data class SensorRequestData(
    @SerializedName("time")
    val time: Long?,
    @SerializedName("device_id")
    val deviceID: Int,
    @SerializedName("command")
    val command: Int,
)
