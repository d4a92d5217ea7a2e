/*
 * Builds and holds the one Retrofit service for the account API. createService stores the server
 * URL, resolves it through ApiHost and builds an IAuthAPI. Its OkHttp client adds the device
 * locale as Accept-Language to each request. On a 401 it asks UserManager for a renewed token and
 * sends the request again. getDataAPI hands out the stored service, and rebuilds it from the
 * stored URL only when the service is missing but a URL is known.
 */
package ru.sybetra.authmodule.Network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.sybetra.authmodule.Helpers.Utils;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.utils.ApiHost;

/**
 * Holds the Retrofit service of the account API. State is static, so each createService call
 * replaces the service that every caller sees.
 */
public class Network {

    private static IAuthAPI dataAPI;
    private static String url;

    /**
     * A new builder on each call, so every createService gets its own client with both hooks; the
     * caller adds the timeouts.
     */
    private static OkHttpClient.Builder getHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Locale.toString gives underscore forms such as en_US, not a hyphenated language
                // tag like en-US.
                Request request = chain.request().newBuilder()
                        .addHeader("Accept-Language", Locale.getDefault().toString())
                        .build();
                return chain.proceed(request);
            }
        });

        // On 401 the refresh token of the request's user gets a new access token, and the request
        // is sent again with it. Returning null hands the 401 to the caller.
        builder.authenticator(new Authenticator() {
            @Override
            public synchronized Request authenticate(Route route, Response response) {
                Utils.printError("Auth Authenticator: " + response.code());
                // UserManager.get() is null until UserManager.create has run; the 401 then goes
                // back to the caller untouched.
                String token = UserManager.get() == null ? null
                        : UserManager.get().renewToken(response.request().header("Authorization"));
                if (token == null) return null;
                // header() replaces the old Authorization value instead of adding a second one.
                return response.request().newBuilder()
                        .header("Authorization", token)
                        .build();
            }
        });
        return builder;
    }

    public static void createService(String urlServer) {
        url = urlServer;

        // Lenient parsing accepts malformed JSON that strict Gson would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Connect and read timeouts are 20 seconds each; when one is hit, the caller's
        // Call.execute throws.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiHost.resolve(url))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getHttpClient().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build())
                .build();

        dataAPI = retrofit.create(IAuthAPI.class);
    }

    public static IAuthAPI getDataAPI() {
        // Before any createService both fields are null, and null is returned.
        if (dataAPI == null && url != null) createService(url);
        return dataAPI;
    }

    public static String getUrl() {
        return url;
    }
}
