package ru.sybetra.partnerspromotions.feature.domain.models

/**
 * position and countPartners are nullable, so readers must handle absent values.
 */
internal data class CategoryPartnerPromotion(
    val id: Int,
    val position: Int?,
    val title: String,
    val imageUrl: String,
    val colorHex: String,
    val countPartners: Int?,
)
