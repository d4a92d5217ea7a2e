/*
 * One barrier device of a barrier list, Gson-read; module_ids point into the extra modules.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

import com.google.gson.annotations.SerializedName

data class BarrierDeviceModel(
    val id: Int = 0,
    val ident: String? = null,
    val title: String = "",
    @SerializedName("is_active") val isActive: Boolean = false,
    @SerializedName("camera_numbers") val cameraNumbers: List<String> = emptyList(),
    @SerializedName("module_ids") val moduleIds: List<String> = emptyList(),
)
