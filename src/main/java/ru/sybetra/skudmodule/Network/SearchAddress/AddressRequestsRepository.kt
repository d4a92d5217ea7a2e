package ru.sybetra.skudmodule.Network.SearchAddress

import com.google.gson.JsonObject
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.sybetra.skudmodule.Network.SearchAddress.models.AddressResponseDto
import ru.sybetra.utils.ApiHost

/**
 * Репозиторий для запросов к сервису поиска адресов.
 */
class AddressRequestsRepository {

    /**
     * Holds the generated API proxy, not the Retrofit instance; it is built once per repository
     * and reused by every call.
     */
    private val retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(ApiHost.resolve(BASE_URL))
        .build()
        .create(AddressRequestsApi::class.java)

    /**
     * Выполняет запрос на получение списка адресов по запросу.
     *
     * @param token Токен авторизации
     * @param query Поисковый запрос
     * @return Result с списком результатов или ошибкой
     */
    suspend fun loadAddresses(
        token: String,
        query: String,
    ): Result<List<AddressResponseDto>> {
        // Any exception, from the network or from parsing, comes back as Result.failure; only
        // coroutine cancellation is rethrown.
        return try {
            // The request body carries only the "query" field.
            val searchJson = JsonObject().apply {
                addProperty("query", query)
            }
            val result = retrofit.getAddresses(token, searchJson)
            Result.success(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
    
    companion object {
        private const val BASE_URL = "https://addresses.example"
    }
}
