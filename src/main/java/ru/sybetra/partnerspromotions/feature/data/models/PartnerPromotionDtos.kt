package ru.sybetra.partnerspromotions.feature.data.models

import com.google.gson.annotations.SerializedName

/**
 * Categories of a city with its newest partners.
 */
data class CategoriesResponse(
    val categories: List<CategoryPartnerPromotionDto>,
    @SerializedName("new_partners")
    val newPartners: List<AllPreviewPartnerPromotionDto>
)

/**
 * Full offer of a partner.
 */
data class InformationPartnerPromotionDto(
    val id: Int,
    val name: String,
    @SerializedName("partner_logo_url")
    val logoUrl: String?,
    @SerializedName("promotion_description")
    val description: String,
    @SerializedName("text_discount")
    val textDiscount: String,
    val conditions: String?,
    val address: String?,
    val phone: String?,
    val website: String?,
    val photos: List<String>?
)
