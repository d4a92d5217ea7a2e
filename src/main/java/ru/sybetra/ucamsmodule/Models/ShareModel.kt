package ru.sybetra.ucamsmodule.Models

import com.google.gson.annotations.SerializedName

/**
 * A parent or child account the cameras are shared with.
 */
data class ShareModel(
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("username") val username: String = "",
    @SerializedName("date") val date: String = "",
)
