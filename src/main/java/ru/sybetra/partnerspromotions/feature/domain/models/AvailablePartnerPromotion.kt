/*
 * Immutable data class with a partner-availability flag plus the new-partners date and count.
 */
package ru.sybetra.partnerspromotions.feature.domain.models

internal data class AvailablePartnerPromotion(
    val hasPartners: Boolean,
    val dateNewPartners: Long,
    val countNewPartners: Int
)
