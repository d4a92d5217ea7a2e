/*
 * A barrier module with the cameras on its two loops; either may be absent.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

import com.google.gson.annotations.SerializedName

data class BarrierModuleModel(
    val id: Int = 0,
    @SerializedName("loop0_camera_number") val loop0CameraNumber: String? = null,
    @SerializedName("loop1_camera_number") val loop1CameraNumber: String? = null,
)
