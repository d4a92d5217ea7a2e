/*
 * Gson model for one partner promotion preview, with snake_case JSON keys mapped onto shorter
 * property names.
 */
package ru.sybetra.partnerspromotions.feature.data.models

import com.google.gson.annotations.SerializedName

/**
 * Only discount is declared nullable; every other property is declared non-null.
 */
data class AllPreviewPartnerPromotionDto(
    val id: Int,
    @SerializedName("partner_logo_url")
    val logoUrl: String,
    @SerializedName("partner_image_url")
    val imageUrl: String,
    val name: String,
    @SerializedName("promotion_description")
    val description: String,
    @SerializedName("text_discount")
    val textDiscount: String,
    @SerializedName("sphere_name")
    val sphereName: String,
    val color: String,
    val discount: Int?
)
