/*
 * Builds and holds the Retrofit service for the telemetry API. createService resolves the server
 * address through ApiHost and sets 20-second connect and read timeouts plus an authenticator.
 * getDataAPI hands out the service and rebuilds it from the stored url when only the service is
 * missing.
 */
package ru.sybetra.telemetrymodule.Helpers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.sybetra.telemetrymodule.TelemetryManager;
import ru.sybetra.utils.ApiHost;

/**
 * Retrofit service of the telemetry API. On a 401 the request is repeated once with the token
 * that TelemetryManager's NeedNewToken listener gives.
 */
public class Network {

    private static ITelemetryAPI dataAPI;
    private static String url;

    public static void createService(String urlServer) {
        url = ApiHost.resolve(urlServer);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .authenticator((route, response) -> {
                    Utils.printError("TELEMETRY Authenticator: " + response.code());
                    // A response with a prior response follows an earlier one, such as a retry
                    // that got 401 again, so returning null stops instead of asking for tokens in
                    // a loop. Without a listener there is nobody to ask.
                    if (response.priorResponse() != null || TelemetryManager.get().getNeedNewTokenListener() == null)
                        return null;
                    String newToken = TelemetryManager.get().getNeedNewTokenListener().needNewToken(false);
                    // A null token gives up, and the 401 response goes back to the caller.
                    if (newToken == null) return null;
                    Request.Builder builder = response.request().newBuilder();
                    // header replaces the old Authorization value rather than adding a second one.
                    return builder.header("Authorization", newToken).build();
                })
                .build();

        dataAPI = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(ITelemetryAPI.class);
    }

    public static ITelemetryAPI getDataAPI() {
        // Before the first createService, url is null, so this returns null.
        if (dataAPI == null && url != null)
            createService(url);

        return dataAPI;
    }
}
