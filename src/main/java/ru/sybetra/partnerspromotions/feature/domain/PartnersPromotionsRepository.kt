/*
 * Contract between the partner offers' use cases and their data source. Each suspend call returns
 * a Result instead of throwing, and the full partner list comes as a Paging flow.
 */
package ru.sybetra.partnerspromotions.feature.domain

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.sybetra.partnerspromotions.feature.domain.models.AvailablePartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.CategoryAndNewPartner
import ru.sybetra.partnerspromotions.feature.domain.models.InformationPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.OfferFromPartners
import ru.sybetra.partnerspromotions.feature.domain.models.PreviewPartnerPromotion

/**
 * Partner offers of a city: categories, new partners, the paged list and offer details.
 */
internal interface PartnersPromotionsRepository {
    suspend fun getAvailable(cityId: Int, contractId: Int): Result<AvailablePartnerPromotion>
    suspend fun getCategoryAndNewPartner(cityId: Int): Result<CategoryAndNewPartner>
    /**
     * Synchronous, unlike the calls around it, so it can be read without a coroutine.
     */
    fun getDateNewPartners(): Long
    /**
     * A null excludePartnerId lists all partners; otherwise that partner is left out.
     */
    fun getPagedAllPartners(cityId: Int, excludePartnerId: Int?): Flow<PagingData<OfferFromPartners>>
    suspend fun getPromotionForCategory(cityId: Int, categoryId: Int): Result<List<PreviewPartnerPromotion>>
    suspend fun getNewPartners(cityId: Int): Result<List<PreviewPartnerPromotion>>
    suspend fun getInformationPromotion(partnerId: Int, cityId: Int): Result<InformationPartnerPromotion>
}
