package ru.sybetra.ucamsmodule.Models.Analytic

import com.google.gson.annotations.SerializedName

/**
 * Event of type "car_number": the recognised plate.
 */
class CarNumberEvent : BaseEvent() {
    @SerializedName("number") var number: String? = null
}
