package ru.sybetra.ucamsmodule.Models.Analytic

import com.google.gson.annotations.SerializedName

/**
 * An analytics event of a camera (Gson-read); the subclasses add the fields of each event type.
 * time is in milliseconds, duration in seconds.
 */
open class BaseEvent {
    @SerializedName("type") var type: String = ""
    @SerializedName("text") var text: String? = null
    @SerializedName("full_screenshot") var fullScreenshot: String? = null
    var cameraNumber: String = ""
    var protocol: String = ""
    var duration: Int = 0
    var time: Long = 0
}
