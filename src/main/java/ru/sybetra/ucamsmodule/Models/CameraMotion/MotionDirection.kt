package ru.sybetra.ucamsmodule.Models.CameraMotion

import com.google.gson.annotations.SerializedName

/**
 * Direction of a PTZ move, sent as "code".
 */
enum class MotionDirection {
    @SerializedName("up") UP,
    @SerializedName("down") DOWN,
    @SerializedName("left") LEFT,
    @SerializedName("right") RIGHT,
    @SerializedName("zoom_in") ZOOM_IN,
    @SerializedName("zoom_out") ZOOM_OUT
}
