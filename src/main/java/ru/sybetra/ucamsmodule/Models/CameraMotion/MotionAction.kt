package ru.sybetra.ucamsmodule.Models.CameraMotion

import com.google.gson.annotations.SerializedName

/**
 * Start or stop of a PTZ move.
 */
enum class MotionAction {
    @SerializedName("start") START,
    @SerializedName("stop") STOP
}
