/*
 * Gson-serialized camera motion request; the direction goes under the JSON key code and may be
 * null.
 */
package ru.sybetra.ucamsmodule.Models.CameraMotion

import com.google.gson.annotations.SerializedName

data class CameraMotionRequestDTO(
    @SerializedName(value = "camera_number")
    val cameraNumber: String,
    @SerializedName(value = "action")
    val action: MotionAction,
    @SerializedName(value = "code")
    val direction: MotionDirection?
)
