/*
 * Keeps one process-wide Retrofit service for the smart home API, built from a server address that
 * createService resolves and stores in static state. The HTTP client behind it tags each request
 * with the device locale. On a 401 it asks the HomeManager's token listener for a new token and
 * retries the request with it. getDataAPI lazily rebuilds the service from the stored address, so
 * it returns null until createService has run once.
 */
package ru.sybetra.smarthomemodule.Network;

import android.content.Context;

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

import ru.sybetra.smarthomemodule.Helpers.Utils;
import ru.sybetra.smarthomemodule.HomeManager;
import ru.sybetra.utils.ApiHost;

public class Network {

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static ISmarthomeAPI dataAPI;
    private static Retrofit retrofit;
    private static String url;

    private static String userAgent = getUserAgent(null);

    public static OkHttpClient.Builder getUnsafeOkHttpClient()
    {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Runs on every request, so Accept-Language follows the current default locale (e.g.
            // en_US) rather than one fixed when the client was built.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    Request.Builder requestBuilder = originalRequest.newBuilder()
                            .addHeader("Accept-Language", Locale.getDefault().toString());

                    Request request = requestBuilder.build();

                    return chain.proceed(request);
                }
            });

            // Server certificates and host names are checked by OkHttp's defaults.

            // Automatically issuing a new token when there is an error 401
            builder.authenticator(new Authenticator() {
                @Override
                public synchronized Request authenticate(Route route, Response response) throws IOException {
                    Utils.printError("HOME Authenticator: "+response.code());

                    String newToken = null;
                    if(HomeManager.get().getNeedNewTokenListener() != null)
                        newToken = HomeManager.get().getNeedNewTokenListener().needNewToken(false);

                    if (newToken != null) {
                        return response.request().newBuilder()
                                .header("Authorization", newToken)
                                .build();
                    }

                    return null;
                }
            });

            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void createService(String urlServer)
    {
        url = ApiHost.resolve(urlServer);

        // Lenient parsing lets the converter accept slightly malformed JSON from the server.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Each call builds a fresh OkHttp client with 20-second connect and read timeouts and
        // replaces the previous Retrofit instance.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getUnsafeOkHttpClient()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build())
                .build();

        dataAPI = retrofit.create(ISmarthomeAPI.class);
    }

    public static ISmarthomeAPI getDataAPI()
    {
        if(dataAPI == null && url != null)
            createService(url);

        return dataAPI;
    }

    private static String getUserAgent(Context context)
    {
        // If there is no context or the package lookup throws, the version stays generic and the
        // device name is used in place of the device UUID.
        String version = "generic";

        try {
            if(context != null)
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }

        return "android/"+version+"/"+(context == null ? Utils.getDeviceName() : Utils.getDeviceUUID(context));
    }

    public static String getUrl() {
        return url;
    }
}
