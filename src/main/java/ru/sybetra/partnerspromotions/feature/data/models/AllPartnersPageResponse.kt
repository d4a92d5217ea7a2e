/*
 * Gson model for one page of partner previews, with its page number and total page count.
 */
package ru.sybetra.partnerspromotions.feature.data.models

import com.google.gson.annotations.SerializedName

data class AllPartnersPageResponse(
    val partners: List<AllPreviewPartnerPromotionDto>,
    @SerializedName("page_number")
    val pageNumber: Int,
    @SerializedName("total_pages")
    val totalPage: Int
)
