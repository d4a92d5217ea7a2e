/*
 * Carries the same three values as AvailablePartnerPromotion, plus the isNotShowedNewPartners
 * flag.
 */
package ru.sybetra.partnerspromotions.feature.domain.models

internal data class ConfigPartners(
    val hasPartners: Boolean,
    val dateNewPartners: Long,
    val countNewPartners: Int,
    val isNotShowedNewPartners: Boolean
)
