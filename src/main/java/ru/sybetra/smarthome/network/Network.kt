/*
 * Builds the content API client lazily on the first read of contentApi. The HTTP client and
 * Retrofit are then made once per process and shared by every caller.
 */
package ru.sybetra.smarthome.network

import com.google.gson.GsonBuilder
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.sybetra.utils.ApiHost

/**
 * Retrofit of the app's own content services (profile banner, notifications, invoices), built once
 * on first use against [URL].
 */
object Network {
    private const val URL = "https://api.example"

    val contentApi: ContentApi by lazy {
        // Adds the device's current locale to each request as Accept-Language, read at send time,
        // so a locale change shows on the next request; a Russian locale gives "ru_RU". Connecting
        // and reading each time out after 20 seconds.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .addHeader("Accept-Language", Locale.getDefault().toString())
                        .build()
                )
            }
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(ApiHost.resolve(URL))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .client(client)
            .build()
            .create(ContentApi::class.java)
    }
}
