/*
 * Declares the address suggestion call: it posts a JSON body under a caller-given Authorization
 * value and suspends until a list of matches is parsed.
 */
package ru.sybetra.skudmodule.Network.SearchAddress

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import ru.sybetra.skudmodule.Network.SearchAddress.models.AddressResponseDto

/**
 * Сервис поиска адресов: подсказки по строке запроса.
 */
interface AddressRequestsApi {

    /**
     * With a leading slash, the path replaces any path in Retrofit's base URL.
     */
    @POST("/api/v1/address/suggest/")
    suspend fun getAddresses(
        @Header("Authorization") token: String,
        @Body body: JsonObject,
    ): List<AddressResponseDto>
}
