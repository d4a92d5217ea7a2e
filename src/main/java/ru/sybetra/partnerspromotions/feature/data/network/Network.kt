/*
 * Holds one Retrofit client for the partners API, created lazily on first access to api and reused
 * after that. Requests time out after 20 seconds connecting or reading, and response bodies are
 * parsed with Gson.
 */
package ru.sybetra.partnerspromotions.feature.data.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.sybetra.utils.ApiHost

/**
 * Retrofit of the partner offers service, built once on first use against [URL].
 */
internal object Network {
    private const val URL = "https://api.example"

    val api: PartnersPromotionsApi by lazy {
        Retrofit.Builder()
            .baseUrl(ApiHost.resolve(URL))
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build())
            .build()
            .create(PartnersPromotionsApi::class.java)
    }
}
