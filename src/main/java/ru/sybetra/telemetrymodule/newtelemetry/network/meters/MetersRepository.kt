/*
 * Builds one Retrofit client for the meters API at construction and offers two suspend calls that
 * return Kotlin Result. Each call logs failures and exceptions through handlers chained on the
 * network result, then converts that result. Loading rights maps an HTTP failure to
 * TelemetryDeviceError with its code and message. Sending a correction posts multipart text parts
 * for the serial number and the reading, plus one image part per file, and ignores the response
 * body.
 */
package ru.sybetra.telemetrymodule.newtelemetry.network.meters

import android.util.Log
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.sybetra.telemetrymodule.newtelemetry.models.TelemetryRightsModel
import ru.sybetra.telemetrymodule.newtelemetry.network.TelemetryDeviceError
import ru.sybetra.telemetrymodule.newtelemetry.network.response.NetworkResultCallAdapterFactory
import ru.sybetra.telemetrymodule.newtelemetry.network.response.onException
import ru.sybetra.telemetrymodule.newtelemetry.network.response.onFailure
import ru.sybetra.telemetrymodule.newtelemetry.network.response.onSuccess
import ru.sybetra.telemetrymodule.newtelemetry.network.response.toEmptyResult
import ru.sybetra.telemetrymodule.newtelemetry.network.response.toResult
import ru.sybetra.utils.ApiHost

/**
 * Репозиторий для работы с API счётчиков
 */
class MetersRepository {

    /**
     * Set once in init and then used by both public calls.
     */
    private val retrofit: MetersApi
    private val interceptor = HttpLoggingInterceptor()

    init {
        // BASIC level logs only request lines and response codes, without headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
        // Connect and read timeouts are both 20 seconds, and every request passes through the
        // logging interceptor.
        val okHttp: OkHttpClient.Builder =
            OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(interceptor)

        // The NetworkResultCallAdapterFactory lets MetersApi methods return the result type that
        // the onFailure/onException/toResult chains below work on.
        retrofit =
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(NetworkResultCallAdapterFactory.create())
                .baseUrl(ApiHost.resolve(BASE_URL))
                .client(okHttp.build())
                .build()
                .create(MetersApi::class.java)
    }

    suspend fun loadTelemetryRights(token: String): Result<List<TelemetryRightsModel>> {
        // Only the code and message of a failure reach TelemetryDeviceError; the third handler
        // argument is ignored.
        return retrofit.getTelemetryRights(token)
            .onFailure { code, message, _ ->
                Log.e(TAG, "loadTelemetryRights failure: $code $message")
            }
            .onException { e ->
                Log.e(TAG, "loadTelemetryRights exception: $e")
            }
            .toResult(mapFailure = { code, message, _ -> TelemetryDeviceError(message, code) })
    }

    suspend fun sendMeterCorrection(
        token: String, serialNumber: String, readings: Double, files: List<File>
    ): Result<Unit> {
        val textPlain = "text/plain".toMediaTypeOrNull()
        val sn =
            RequestBody.create(textPlain, serialNumber)
        // The reading is sent as Double.toString, so 12.5 becomes "12.5" and 100.0 becomes
        // "100.0".
        val value =
            RequestBody.create(textPlain, readings.toString())
        // An empty list produces no attachment parts.
        val filesBody = files.map { prepareImageFilePart(it) }
        Log.d(TAG, filesBody.toString())
        return retrofit.sendMeterCorrection(token, sn, value, filesBody)
            .onSuccess { _, _, _, _ ->
                Log.d(TAG, "sendMeterCorrection success")
            }
            .onFailure { code, message, _ ->
                Log.e(TAG, "sendMeterCorrection failure: $code $message")
            }
            .onException { e ->
                Log.e(TAG, "sendMeterCorrection exception: $e")
            }
            .toEmptyResult()
    }

    private fun prepareImageFilePart(file: File): MultipartBody.Part {
        val requestFile: RequestBody =
            RequestBody.create("image/*".toMediaTypeOrNull(), file)
        // Every file goes under the same form field, "attachments", with its own file name, so
        // several files arrive as repeated parts.
        return MultipartBody.Part.createFormData("attachments", file.name, requestFile)
    }

    companion object {
        private const val BASE_URL =
            "https://api.telemetry.example/"

        private const val TAG = "METER_REPO"
    }

}
