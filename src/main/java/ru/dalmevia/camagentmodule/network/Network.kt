/*
 * Holds a single lazily built Retrofit service for the camagent API. createService stores the
 * resolved base URL and builds an OkHttp client with 20-second timeouts and a one-retry
 * authenticator. getDataAPI rebuilds from the stored URL if needed, so createService must first be
 * called with a non-null URL.
 */
package ru.dalmevia.camagentmodule.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.Utils
import ru.dalmevia.camagentmodule.network.response.NetworkResultCallAdapterFactory
import ru.sybetra.utils.ApiHost

/**
 * Retrofit service of the camagent API. On a 401 the request is repeated once with the token that
 * the manager's NeedNewToken listener gives.
 */
object Network {
    /**
     * Kept so that getDataAPI can rebuild the service later without being given the URL again.
     */
    private var url: String? = null
    private var dataAPI: CamAgentApi? = null

    @JvmStatic
    fun createService(baseUrl: String?) {
        // A null baseUrl returns here and leaves url and dataAPI as they were. Otherwise url
        // becomes what ApiHost.resolve gives.
        url = baseUrl?.let { ApiHost.resolve(it) } ?: return

        val client = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .authenticator { _, response ->
                Utils.printError("CAMAGENT Authenticator: ${response.code}")
                // OkHttp calls this on a 401. A non-null priorResponse means the request was
                // already retried once, so it gives up. Returning null also when there is no
                // listener, or when the listener has no token, hands the 401 to the caller.
                val listener = CamAgentManager.instance.needNewTokenListener
                if (response.priorResponse != null || listener == null) return@authenticator null
                val newToken = listener.needNewToken() ?: return@authenticator null
                response.request.newBuilder().header("Authorization", newToken).build()
            }
            .build()

        dataAPI = Retrofit.Builder()
            .baseUrl(url!!)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(NetworkResultCallAdapterFactory.create())
            .client(client)
            .build()
            .create(CamAgentApi::class.java)
    }

    @JvmStatic
    fun getDataAPI(): CamAgentApi {
        // If createService never got a URL, url is still null here. createService(null) then
        // builds nothing, and the !! below throws.
        if (dataAPI == null) createService(url)
        return dataAPI!!
    }
}
