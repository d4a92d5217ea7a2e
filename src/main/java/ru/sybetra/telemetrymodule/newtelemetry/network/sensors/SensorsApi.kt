package ru.sybetra.telemetrymodule.newtelemetry.network.sensors

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel
import ru.sybetra.telemetrymodule.newtelemetry.network.response.NetworkResult

/**
 * Sensors API (relative to the sensors base URL); the token goes verbatim in the Authorization
 * header.
 */
interface SensorsApi {

    @GET("sensors/")
    suspend fun getSensorDevices(
        @Header("Authorization") token: String,
    ): NetworkResult<List<SensorModel>>

    /** Renames a sensor, body {"title": ...}; answers with the new title. */
    @PATCH("sensors/{id}/")
    suspend fun renameSensor(
        @Header("Authorization") token: String,
        @Path("id") sensorId: Int,
        @Body body: JsonObject,
    ): NetworkResult<String>
}
