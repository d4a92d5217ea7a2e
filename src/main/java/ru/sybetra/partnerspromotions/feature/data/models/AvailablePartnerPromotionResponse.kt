/*
 * Gson model with two flags, partner and showcase, plus the details read from the new_partner key.
 */
package ru.sybetra.partnerspromotions.feature.data.models

import com.google.gson.annotations.SerializedName

data class AvailablePartnerPromotionResponse(
    val partner: Boolean,
    val showcase: Boolean,
    @SerializedName("new_partner")
    val newPartnersInfoDto: NewPartnersInfoDto
)
