/*
 * Retrofit endpoints of the content service; the Network object builds the implementation. Three
 * calls suspend and return the raw Response, so callers check the status and the body themselves.
 * The notifications call returns a Call that the caller must execute or enqueue.
 */
package ru.sybetra.smarthome.network

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.sybetra.smarthome.invoicesPayment.data.model.GetPaymentUrlRequestDto
import ru.sybetra.smarthome.invoicesPayment.data.model.InvoicePaymentUrlDto
import ru.sybetra.smarthome.invoicesPayment.data.model.InvoicesResponseDto
import ru.sybetra.smarthome.profile.notification.data.NotificationsPageDto
import ru.sybetra.smarthome.profile.profile.model.ProfileBannerModel

/**
 * Endpoints of the app's content services; the access token goes in the Authorization header.
 */
interface ContentApi {

    @GET("/api/v1/content/profile-banner/")
    suspend fun getProfileBanner(@Header("Authorization") token: String?): Response<ProfileBannerModel>

    /**
     * page picks which page of notifications the server returns, sent as the query parameter
     * "page".
     */
    @GET("/api/v1/content/notifications/")
    fun getNotifications(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Call<NotificationsPageDto>

    @GET("/api/v1/content/invoices/")
    suspend fun getInvoices(@Header("Authorization") token: String?): Response<InvoicesResponseDto>

    /**
     * Posts the body to the invoice's payment-url path. invoiceId fills the {id} segment, so id 42
     * gives /api/v1/content/invoices/42/payment-url/.
     */
    @POST("/api/v1/content/invoices/{id}/payment-url/")
    suspend fun getPaymentUrl(
        @Header("Authorization") token: String?,
        @Path("id") invoiceId: Int,
        @Body body: GetPaymentUrlRequestDto
    ): Response<InvoicePaymentUrlDto>
}
