package ru.sybetra.ucamsmodule.Models

import com.google.gson.annotations.SerializedName

/**
 * A public camera on the city map: number, place and the id of its map marker picture.
 */
data class CameraPublic(
    @SerializedName("number") val number: String = "",
    @SerializedName("address") val address: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("longitude") val longitude: Double = 0.0,
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("marker_id") val markerId: Int = 0,
)
