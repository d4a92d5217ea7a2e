/*
 * Pairs a list of partner categories with a list of new-partner previews.
 */
package ru.sybetra.partnerspromotions.feature.domain.models

internal data class CategoryAndNewPartner(
    val categories: List<CategoryPartnerPromotion>,
    val newPartners: List<PreviewPartnerPromotion>
)
