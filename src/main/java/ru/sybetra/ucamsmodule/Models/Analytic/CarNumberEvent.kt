package ru.sybetra.ucamsmodule.Models.Analytic

import com.google.gson.annotations.SerializedName

/**
 * Event of type "car_number": the recognised plate and whether it was let through.
 */
class CarNumberEvent : BaseEvent() {
    @SerializedName("number") var number: String? = null
    @SerializedName("access") var isAccess: Boolean = false
}
