/*
 * Loads and renames sensor devices over HTTP through a Retrofit SensorsApi built once in init. The
 * call adapter factory makes each API method return a NetworkResult. The public suspend functions
 * pass that result through onFailure and onException for logging, then through toResult, which
 * turns error responses into a TelemetryDeviceError inside a Kotlin Result.
 */
package ru.sybetra.telemetrymodule.newtelemetry.network.sensors

import android.util.Log
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel
import ru.sybetra.telemetrymodule.newtelemetry.network.TelemetryDeviceError
import ru.sybetra.telemetrymodule.newtelemetry.network.response.NetworkResultCallAdapterFactory
import ru.sybetra.telemetrymodule.newtelemetry.network.response.onException
import ru.sybetra.telemetrymodule.newtelemetry.network.response.onFailure
import ru.sybetra.telemetrymodule.newtelemetry.network.response.toResult
import ru.sybetra.utils.ApiHost

class SensorsRepository() {
    private val interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
    /**
     * Because this is built in init, every repository instance creates its own OkHttp client and
     * Retrofit service.
     */
    private val retrofit: SensorsApi

    init {
        interceptor.apply {
            // BASIC logs only request lines and response codes, without headers or bodies.
            level = HttpLoggingInterceptor.Level.BASIC
        }
        retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(NetworkResultCallAdapterFactory.create())
            .baseUrl(ApiHost.resolve(BASE_URL))
            .client(OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build())
            .build().create(SensorsApi::class.java)
    }

    suspend fun loadSensorDevices(token: String): Result<List<SensorModel>> = retrofit
        .getSensorDevices(token)
        .onFailure { code, message, _ ->
            Log.e(TAG, "loadSensorDevices failure: $code $message")
        }
        .onException {
            Log.e(TAG, "loadSensorDevices exception", it)
        }.toResult { code, message, _ ->
            TelemetryDeviceError(
                responseMessage = message,
                responseCode = code
            )
        }

    suspend fun renameSensor(token: String, sensorId: Int, newName: String): Result<String> {
        // The request body is a JSON object with a single title field, so renaming to Kitchen
        // sends {"title":"Kitchen"}.
        val json = JsonObject().apply { addProperty("title", newName) }
        // Logs the whole request body, including the new name.
        Log.d(TAG, json.toString())
        return retrofit.renameSensor(token, sensorId, json)
            .onFailure { code, message, _ ->
                Log.e(TAG, "renameSensor failure: $code $message")
            }
            .onException {
                Log.e(TAG, "renameSensor exception", it)
            }
            .toResult {
                code, message, _ ->
                TelemetryDeviceError(
                    responseMessage = message,
                    responseCode = code
                )
            }
    }
    companion object {
        private const val BASE_URL = "https://home.example/api/rc/"
        private const val TAG = "SENSOR_REPO"
    }
}
