package ru.sybetra.ucamsmodule.Models.Analytic

import com.google.gson.annotations.SerializedName

/**
 * Event of type "thermal_vision": the measured temperature and whether it raised an alarm.
 */
class ThermalEvent : BaseEvent() {
    @SerializedName("temperature") var temperature: Double = 0.0
    @SerializedName("is_alarm") var isAlarm: Boolean = false
}
