/*
 * Builds one Retrofit implementation of ISkudAPI and caches it in static fields. createService
 * stores the base URL and builds an OkHttp client that adds the device locale to each request. On
 * a 401, that client asks SkudManager's needNewTokenListener for a new token and retries with it.
 * getDataAPI returns the cached instance and rebuilds it only when it is null and a URL is stored.
 * Until createService has run, getDataAPI returns null.
 */
package ru.sybetra.skudmodule.Network;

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

import ru.sybetra.skudmodule.Helpers.Utils;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.utils.ApiHost;

public class Network {

    private static Retrofit retrofit;
    private static ISkudAPI dataAPI;
    private static String url;

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static String userAgent = getUserAgent(null);

    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    // Locale.toString uses the underscore form, so a device set to Russian
                    // (Russia) sends "ru_RU", not "ru-RU".
                    Request request = originalRequest.newBuilder()
                            .addHeader("Accept-Language", Locale.getDefault().toString())
                            .build();

                    return chain.proceed(request);
                }
            });

            // On 401 ask the host application for a fresh token and retry with it
            builder.authenticator(new Authenticator() {
                // OkHttp calls this after a 401. Returning null passes the 401 to the caller,
                // while a returned request is sent again with the new Authorization value.
                // synchronized makes concurrent refreshes through this authenticator run one at a
                // time.
                @Override
                public synchronized Request authenticate(Route route, Response response) throws IOException {
                    Utils.printError("SKUD Authenticator: " + response.code());
                    String token = null;
                    // The flag passed to needNewToken is false only when the 401 body contains
                    // "Signature has expired". Reading the body with string() consumes it.
                    if (SkudManager.get().needNewTokenListener != null)
                        token = SkudManager.get().needNewTokenListener.needNewToken(!response.body().string().contains("Signature has expired"));

                    if (token != null) {
                        return response.request().newBuilder()
                                .header("Authorization", token)
                                .build();
                    } else return null;
                }
            });

            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String getUserAgent(Context context) {
        String versionName = "generic";
        if (context != null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception ignored) {
            }
        }

        // With no context, the result is "android/generic/" followed by Utils.getDeviceName().
        // With a context, the app's versionName and Utils.getDeviceUUID(context) are used instead,
        // and a failed lookup keeps "generic".
        return "android/" + versionName + "/" + (context == null ? Utils.getDeviceName() : Utils.getDeviceUUID(context));
    }

    public static OkHttpClient.Builder getHttpClient() {
        return httpClient;
    }

    public static void createService(String urlServer) {
        url = ApiHost.resolve(urlServer);

        // Lenient mode lets Gson accept slightly malformed JSON in responses instead of failing.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Each call to createService builds a new client with 20-second connect and read timeouts
        // and replaces the cached Retrofit instance.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(Network.getUnsafeOkHttpClient().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build())
                .build();

        dataAPI = retrofit.create(ISkudAPI.class);
    }

    public static ISkudAPI getDataAPI() {
        if (dataAPI == null) {
            if (url != null) createService(url);
        }
        return dataAPI;
    }

    public static String getUrl() {
        return url;
    }
}
