package ru.sybetra.smarthomemodule.Network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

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

    private static X509TrustManager defaultTrustManager() throws Exception
    {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((java.security.KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager)
                return (X509TrustManager) tm;
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static OkHttpClient.Builder getUnsafeOkHttpClient()
    {
        try {
            // Create a trust manager that validates server chains with the system trust store
            final X509TrustManager systemTrust = defaultTrustManager();
            final TrustManager[] trustManagers = new TrustManager[] {new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                                                       String authType ) {}

                        @Override
                        public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                                                       String authType) throws java.security.cert.CertificateException {
                            systemTrust.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public java.security.cert.X509Certificate[] getAcceptedIssuers()
                        {
                            return new java.security.cert.X509Certificate[] {};
                        }
                    }
            };

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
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

            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());

            // Create an ssl socket factory with our trust manager
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });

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

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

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
