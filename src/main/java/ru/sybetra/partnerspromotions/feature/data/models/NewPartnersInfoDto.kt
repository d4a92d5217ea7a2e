package ru.sybetra.partnerspromotions.feature.data.models

import com.google.gson.annotations.SerializedName

/**
 * When the newest partners were added and how many there are.
 */
data class NewPartnersInfoDto(
    @SerializedName("date")
    val date: Long,
    @SerializedName("count")
    val count: Int
)
