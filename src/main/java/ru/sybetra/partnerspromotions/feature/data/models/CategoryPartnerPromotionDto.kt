/*
 * Gson model for one partner promotion category, whose position, image_color and count_partners
 * values are nullable.
 */
package ru.sybetra.partnerspromotions.feature.data.models

import com.google.gson.annotations.SerializedName

data class CategoryPartnerPromotionDto(
    val id: Int,
    val position: Int?,
    val title: String,
    @SerializedName("image_color")
    val imageColor: String?,
    val color: String,
    @SerializedName("count_partners")
    val countPartners: Int?
)
