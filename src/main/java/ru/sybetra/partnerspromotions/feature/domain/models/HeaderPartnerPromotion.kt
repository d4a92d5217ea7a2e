/*
 * Wraps one TypeHeaderPartnerPromotion as an OfferFromPartners; its equals and hashCode use only
 * typeHeader.
 */
package ru.sybetra.partnerspromotions.feature.domain.models

internal data class HeaderPartnerPromotion(val typeHeader: TypeHeaderPartnerPromotion) :
    OfferFromPartners()
