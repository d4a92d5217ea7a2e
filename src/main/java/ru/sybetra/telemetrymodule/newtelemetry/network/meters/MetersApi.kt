package ru.sybetra.telemetrymodule.newtelemetry.network.meters

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import ru.sybetra.telemetrymodule.newtelemetry.models.TelemetryRightsModel
import ru.sybetra.telemetrymodule.newtelemetry.network.response.NetworkResult

/**
 * Meters API of the telemetry service; the token goes verbatim in the Authorization header.
 */
interface MetersApi {

    @GET("api/v1/telemetry/rights/")
    suspend fun getTelemetryRights(
        @Header("Authorization") token: String,
    ): NetworkResult<List<TelemetryRightsModel>>

    /** Request to correct a meter's reading, with photos of the meter as "attachments". */
    @Multipart
    @POST("api/v1/telemetry/corrections/")
    suspend fun sendMeterCorrection(
        @Header("Authorization") token: String,
        @Part("serial_number") serialNumber: RequestBody,
        @Part("value") value: RequestBody,
        @Part files: List<MultipartBody.Part>,
    ): NetworkResult<Unit>
}
