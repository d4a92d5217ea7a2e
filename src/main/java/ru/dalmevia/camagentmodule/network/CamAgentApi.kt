/*
 * Retrofit endpoint declarations for the camagent API. Each path begins with a slash, so Retrofit
 * resolves it against the host of the base URL set in Network and drops any path that base URL
 * has. Every suspend method returns NetworkResult through NetworkResultCallAdapterFactory, so HTTP
 * errors and failed calls come back as values rather than throws. getCameras is the exception.
 */
package ru.dalmevia.camagentmodule.network

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.dalmevia.camagentmodule.network.response.NetworkResult

/**
 * Device onboarding API (cameras and intercoms added by MAC, Wi-Fi registration, tariffs,
 * legal-entity requests, billing). Every answer comes in the [ResponseApi] envelope; the token
 * goes verbatim in the Authorization header.
 */
interface CamAgentApi {

    /**
     * The JsonObject body is built by the caller and sent as JSON by the Gson converter. The
     * intercom variant below works the same way on its own path.
     */
    @POST("/api/v1/camagent/cameras/add_by_mac/")
    suspend fun addCameraByMac(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<ResponseApi>

    @POST("/api/v1/camagent/intercoms/add_by_mac/")
    suspend fun addIntercomByMac(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<ResponseApi>

    /**
     * number is nullable here, but Retrofit refuses a null path value while building the request.
     * Through the adapter, that refusal reaches the caller as ApiException instead of a throw.
     */
    @GET("/api/v1/camagent/cameras/{number}/tariffs/")
    suspend fun getCameraTariffs(@Header("Authorization") token: String, @Path("number") number: String?): NetworkResult<ResponseApi>

    @GET("/api/v1/camagent/intercoms/{number}/tariffs/")
    suspend fun getIntercomTariffs(@Header("Authorization") token: String, @Path("number") number: String?): NetworkResult<ResponseApi>

    /**
     * Sends both the device number in the path and the Int type as a query parameter. For example,
     * type 2 gives "?type=2".
     */
    @GET("/api/v1/camagent/devices/{number}/vpn/")
    suspend fun checkVpn(
        @Header("Authorization") token: String, @Path("number") number: String?, @Query("type") type: Int
    ): NetworkResult<ResponseApi>

    /**
     * The same Int type query filters the list. The answer is the ResponseApi envelope, which the
     * caller has to unpack.
     */
    @GET("/api/v1/camagent/devices/")
    suspend fun getDevices(@Header("Authorization") token: String, @Query("type") type: Int): NetworkResult<ResponseApi>

    /**
     * PATCH sends only the fields that the caller puts in the JsonObject.
     */
    @PATCH("/api/v1/camagent/devices/{number}/")
    suspend fun updateDevice(
        @Header("Authorization") token: String, @Path("number") number: String, @Body body: JsonObject
    ): NetworkResult<ResponseApi>

    /**
     * Not suspend and not NetworkResult, so the factory returns null for it and Retrofit's default
     * Call is used. The caller must execute or enqueue it, and handle failures in the usual
     * Retrofit way.
     */
    @GET("/api/v1/camagent/cameras/")
    fun getCameras(@Header("Authorization") token: String): Call<ResponseApi>

    @DELETE("/api/v1/camagent/cameras/{number}/")
    suspend fun removeCamera(@Header("Authorization") token: String, @Path("number") number: String): NetworkResult<ResponseApi>

    @DELETE("/api/v1/camagent/intercoms/{number}/")
    suspend fun removeIntercom(@Header("Authorization") token: String, @Path("number") number: String): NetworkResult<ResponseApi>

    /**
     * This is the only form-encoded endpoint. tariff_id goes as a form field, not inside a JSON
     * body.
     */
    @FormUrlEncoded
    @POST("/api/v1/camagent/cameras/{number}/tariff/")
    suspend fun updateTariffCamera(
        @Header("Authorization") token: String, @Path("number") number: String?, @Field("tariff_id") tariffId: Int
    ): NetworkResult<ResponseApi>

    /**
     * Unlike the camera tariff, the path holds no device number, so everything this request needs
     * is in the JSON body.
     */
    @POST("/api/v1/camagent/intercoms/tariff/")
    suspend fun updateTariffIntercom(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<ResponseApi>

    /**
     * Registration and its check are separate calls, each with its own JsonObject body.
     */
    @POST("/api/v1/camagent/wifi/register/")
    suspend fun regWifi(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<ResponseApi>

    @POST("/api/v1/camagent/wifi/check/")
    suspend fun regCheckWifi(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<ResponseApi>

    @GET("/api/v1/camagent/user/status/")
    suspend fun getUserStatus(@Header("Authorization") token: String): NetworkResult<ResponseApi>

    /**
     * The INN goes in the query string, URL-encoded by Retrofit.
     */
    @GET("/api/v1/camagent/inn/")
    suspend fun getInnInfo(@Header("Authorization") token: String, @Query("inn") inn: String): NetworkResult<ResponseApi>

    @POST("/api/v1/camagent/customers/request/")
    suspend fun createRequestForCustomer(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<ResponseApi>

    @POST("/api/v1/camagent/email/code/")
    suspend fun requestEmailCode(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<ResponseApi>

    @POST("/api/v1/camagent/email/confirm/")
    suspend fun confirmEmailCode(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<ResponseApi>

    @GET("/api/v1/camagent/catalog/")
    suspend fun getDevicesCatalog(@Header("Authorization") token: String, @Query("type") type: Int): NetworkResult<ResponseApi>

    @GET("/api/v1/camagent/billing/payment_link/")
    suspend fun getPaymentLink(@Header("Authorization") token: String): NetworkResult<ResponseApi>

    /**
     * A POST with no body; the token is the only input.
     */
    @POST("/api/v1/camagent/billing/invoice/")
    suspend fun sendPaymentInvoiceToMail(@Header("Authorization") token: String): NetworkResult<ResponseApi>

    @POST("/api/v1/camagent/providers/search/")
    suspend fun searchProviderByAddress(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<ResponseApi>

    @POST("/api/v1/camagent/tickets/")
    suspend fun createTicketForApplication(@Header("Authorization") token: String, @Body body: JsonObject): NetworkResult<ResponseApi>
}
