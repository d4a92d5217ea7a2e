package ru.sybetra.ucamsmodule.Models

import com.google.gson.annotations.SerializedName

/**
 * A camera group: private groups list their cameras, public ones name the city layout they
 * belong to.
 */
data class GroupModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("cameras") val camerasList: List<String>? = null,
    @SerializedName("layout") val layout: String? = null,
    var isPublic: Boolean = false,
)
