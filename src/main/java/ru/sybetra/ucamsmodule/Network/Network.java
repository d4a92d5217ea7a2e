/*
 * Builds and holds a single Retrofit client for ICamsAPI in static fields. createService stores
 * the server URL, resolves it through ApiHost, and builds Retrofit with lenient Gson,
 * NetworkResultCallAdapterFactory and an OkHttp client that adds headers and uses
 * UcamsTokenAuthenticator. getDataAPI rebuilds lazily from the stored URL and returns null until
 * createService has been given a URL.
 */
package ru.sybetra.ucamsmodule.Network;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.sybetra.ucamsmodule.Helpers.Utils;
import ru.sybetra.utils.ApiHost;
import ru.sybetra.ucamsmodule.Network.response.NetworkResultCallAdapterFactory;

public class Network {

    private static ICamsAPI dataAPI = null;
    private static Retrofit retrofit = null;
    private static String url = null;

    /**
     * Returns the builder rather than a built client, so callers can add settings such as the
     * timeouts in createService. Any exception during setup is rethrown unchecked.
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {

                    final Request original = chain.request();
                    // Runs on every request. Locale.toString gives values like "ru_RU". addHeader
                    // appends, so a header of the same name already on the request is kept too.
                    final Request authorized = original.newBuilder()
                            .addHeader("Accept-Language", Locale.getDefault().toString())
                            .addHeader("User-Agent", Utils.getDeviceUserAgent())
                            .build();

                    return chain.proceed(authorized);
                }
            });

            // OkHttp calls the authenticator after a 401 response, letting it retry the request
            // with new credentials.
            builder.authenticator(new UcamsTokenAuthenticator());
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Each call replaces both static fields, and ICamsAPI references taken earlier keep their old
     * base URL.
     */
    public static void createService(String urlServer) {
        url = urlServer;

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        //BASE_URL
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiHost.resolve(url))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(NetworkResultCallAdapterFactory.create())
                .client(getUnsafeOkHttpClient()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .build())
                .build();

        dataAPI = retrofit.create(ICamsAPI.class);

    }

    public static ICamsAPI getDataAPI() {
        // With no stored URL there is nothing to rebuild from, so null is returned.
        if (dataAPI == null && url != null) {
            createService(url);
        }
        return dataAPI;
    }

    /**
     * Builds "android/<versionName>/<id>". With a null context this is "android/generic/" plus the
     * device name; a failed package lookup keeps "generic" but still appends the device UUID.
     */
    private static String getUserAgent(Context context) {
        String ag = "android/";
        String version = "generic";
        if (context != null) {
            try {
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = pinfo.versionName;
            } catch (Exception ignored) {
            }
        }
        ag += version + "/";
        if (context == null) {
            ag += Utils.getDeviceName();
        } else {
            ag += Utils.getDeviceUUID(context);
        }
        return ag;
    }

    public static String getUrl() {
        return url;
    }
}
