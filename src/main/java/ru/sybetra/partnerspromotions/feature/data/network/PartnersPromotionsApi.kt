/*
 * Declares the GET endpoints of the partners service as suspend functions, which Retrofit turns
 * into calls with Gson-parsed results. Each path starts with a slash, so it resolves from the host
 * root and drops any path in the base URL.
 */
package ru.sybetra.partnerspromotions.feature.data.network

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import ru.sybetra.partnerspromotions.feature.data.models.AllPartnersPageResponse
import ru.sybetra.partnerspromotions.feature.data.models.AllPreviewPartnerPromotionDto
import ru.sybetra.partnerspromotions.feature.data.models.AvailablePartnerPromotionResponse
import ru.sybetra.partnerspromotions.feature.data.models.CategoriesResponse
import ru.sybetra.partnerspromotions.feature.data.models.InformationPartnerPromotionDto

/**
 * The partner offers service.
 */
internal interface PartnersPromotionsApi {
    /**
     * A null token omits the Authorization header, since Retrofit skips null header values.
     */
    @GET("/api/v1/partners/available/")
    suspend fun getAvailable(
        @Header("Authorization") token: String?,
        @Query("city_id") cityId: Int,
        @Query("contract_id") contractId: Int
    ): AvailablePartnerPromotionResponse

    @GET("/api/v1/partners/categories/")
    suspend fun getCategories(@Header("Authorization") token: String?, @Query("city_id") cityId: Int): CategoriesResponse

    /**
     * A null excludePartnerId drops the exclude_id query parameter.
     */
    @GET("/api/v1/partners/")
    suspend fun getPartners(
        @Header("Authorization") token: String?,
        @Query("city_id") cityId: Int,
        @Query("page") page: Int,
        @Query("exclude_id") excludePartnerId: Int?
    ): AllPartnersPageResponse

    /**
     * {id} is replaced by categoryId, and the response is a bare JSON array of previews.
     */
    @GET("/api/v1/partners/categories/{id}/")
    suspend fun getCategoryPartners(
        @Header("Authorization") token: String?,
        @Path("id") categoryId: Int,
        @Query("city_id") cityId: Int
    ): List<AllPreviewPartnerPromotionDto>

    /**
     * {id} takes partnerId, and city_id is sent as a query parameter.
     */
    @GET("/api/v1/partners/{id}/")
    suspend fun getPartner(
        @Header("Authorization") token: String?,
        @Path("id") partnerId: Int,
        @Query("city_id") cityId: Int
    ): InformationPartnerPromotionDto
}
