/*
 * A temporary link that opens a barrier until end_date.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

import com.google.gson.annotations.SerializedName

data class BarrierTemporaryKey(
    val id: Int = 0,
    val link: String = "",
    @SerializedName("device_id") val deviceId: Int = 0,
    val title: String? = null,
    @SerializedName("device_title") val deviceTitle: String? = null,
    @SerializedName("end_date") val endDate: String? = null,
)
