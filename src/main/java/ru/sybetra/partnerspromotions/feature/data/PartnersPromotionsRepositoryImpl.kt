/*
 * Fetches partner offers through the Network API and maps each response into domain models. Every
 * suspend call is wrapped in runCatching, so network or parse failures come back as a failed
 * Result. getAvailable also stores its result in PartnersPromotionsDeps.config, which
 * getDateNewPartners reads later. The full partner list is paged through AllPartnersPagingSource,
 * which requests one page at a time and puts a header row before the first page.
 */
package ru.sybetra.partnerspromotions.feature.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.Flow
import ru.sybetra.partnerspromotions.feature.data.models.AllPreviewPartnerPromotionDto
import ru.sybetra.partnerspromotions.feature.data.network.Network
import ru.sybetra.partnerspromotions.feature.domain.PartnersPromotionsRepository
import ru.sybetra.partnerspromotions.feature.domain.models.AvailablePartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.CategoryAndNewPartner
import ru.sybetra.partnerspromotions.feature.domain.models.CategoryPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.HeaderPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.InformationPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.OfferFromPartners
import ru.sybetra.partnerspromotions.feature.domain.models.PhotoPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.PreviewPartnerPromotion
import ru.sybetra.partnerspromotions.feature.domain.models.TypeHeaderPartnerPromotion

/**
 * Partner offers from the partners service with the access token of [PartnersPromotionsDeps].
 */
internal class PartnersPromotionsRepositoryImpl : PartnersPromotionsRepository {

    /**
     * Read on every call, so a token changed in PartnersPromotionsDeps takes effect on the next
     * request.
     */
    private val token get() = PartnersPromotionsDeps.accessToken

    /**
     * config is set only after the response is mapped, so a failed request leaves the previous
     * value in place.
     */
    override suspend fun getAvailable(cityId: Int, contractId: Int) = runCatching {
        Network.api.getAvailable(token, cityId, contractId).let {
            AvailablePartnerPromotion(it.partner, it.newPartnersInfoDto.date, it.newPartnersInfoDto.count)
        }.also { PartnersPromotionsDeps.config = it }
    }

    override suspend fun getCategoryAndNewPartner(cityId: Int) = runCatching {
        Network.api.getCategories(token, cityId).let { response ->
            CategoryAndNewPartner(
                categories = response.categories.map {
                    // A missing imageColor becomes an empty string.
                    CategoryPartnerPromotion(it.id, it.position, it.title, it.imageColor.orEmpty(), it.color, it.countPartners)
                },
                newPartners = response.newPartners.map { it.toPreview() }
            )
        }
    }

    /**
     * Until getAvailable has succeeded, config is null and this returns 0.
     */
    override fun getDateNewPartners(): Long = PartnersPromotionsDeps.config?.dateNewPartners ?: 0L

    /**
     * Pages hold PAGE_SIZE items without placeholders; each time Paging invokes the factory, such
     * as on refresh, a new paging source starts.
     */
    override fun getPagedAllPartners(cityId: Int, excludePartnerId: Int?): Flow<PagingData<OfferFromPartners>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            AllPartnersPagingSource(cityId, excludePartnerId)
        }.flow

    override suspend fun getPromotionForCategory(cityId: Int, categoryId: Int) = runCatching {
        Network.api.getCategoryPartners(token, categoryId, cityId).map { it.toPreview() }
    }

    /**
     * Uses the categories endpoint and keeps only its newPartners list.
     */
    override suspend fun getNewPartners(cityId: Int) = runCatching {
        Network.api.getCategories(token, cityId).newPartners.map { it.toPreview() }
    }

    override suspend fun getInformationPromotion(partnerId: Int, cityId: Int) = runCatching {
        Network.api.getPartner(token, partnerId, cityId).let {
            InformationPartnerPromotion(
                id = it.id,
                name = it.name,
                logoUrl = it.logoUrl,
                description = it.description,
                textDiscount = it.textDiscount,
                conditions = it.conditions,
                address = it.address,
                phone = it.phone,
                website = it.website,
                photo = it.photos.orEmpty().map(::PhotoPartnerPromotion)
            )
        }
    }

    /**
     * Declared inner so it can read the outer token and toPreview.
     */
    private inner class AllPartnersPagingSource(
        private val cityId: Int,
        private val excludePartnerId: Int?
    ) : PagingSource<Int, OfferFromPartners>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OfferFromPartners> = try {
            // Paging passes a null key on the first load, which maps to page 1.
            val page = params.key ?: FIRST_PAGE
            val response = Network.api.getPartners(token, cityId, page, excludePartnerId)
            // The explicit type arguments make offers a list of OfferFromPartners, so the header
            // can be prepended.
            val offers = response.partners.map<AllPreviewPartnerPromotionDto, OfferFromPartners> { it.toPreview() }
            // Pages only go forward: with totalPage 3, page 3 gets a null nextKey and loading
            // stops.
            LoadResult.Page(
                data = if (page == FIRST_PAGE) listOf(header()) + offers else offers,
                prevKey = null,
                nextKey = if (response.pageNumber < response.totalPage) page + 1 else null
            )
        } catch (e: Exception) {
            // Any Exception becomes an error result that Paging shows instead of throwing.
            LoadResult.Error(e)
        }

        /**
         * With no refresh key, a refresh reloads from page 1, so the header comes back.
         */
        override fun getRefreshKey(state: PagingState<Int, OfferFromPartners>): Int? = null

        /**
         * ALL_PARTNERS when nothing is excluded, OTHER_PARTNERS when a partner is left out of the
         * list.
         */
        private fun header() = HeaderPartnerPromotion(
            if (excludePartnerId == null) TypeHeaderPartnerPromotion.ALL_PARTNERS else TypeHeaderPartnerPromotion.OTHER_PARTNERS
        )
    }

    private fun AllPreviewPartnerPromotionDto.toPreview() =
        PreviewPartnerPromotion(id, logoUrl, imageUrl, name, description, textDiscount, sphereName, color, discount)

    companion object {
        private const val PAGE_SIZE = 20
        private const val FIRST_PAGE = 1
    }
}
