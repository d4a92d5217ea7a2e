/*
 * One camera direction string, read by Gson from the "camera_direction" JSON key.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

import com.google.gson.annotations.SerializedName

data class CameraDirectionModel(
    @SerializedName("camera_direction") val cameraDirection: String
)
