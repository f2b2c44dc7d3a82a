/*
 * Builds Retrofit instances over one shared OkHttp client with 15-second connect and read
 * timeouts, plus full body logging when debug is on. The markerless/markerbased service is created
 * once, lazily, against the endpoint from UrlHelper, while other callers get a fresh Retrofit per
 * base URL. Both caches use double-checked locking on the class monitor.
 */
package com.mivaro.sdk.network;

import android.support.annotation.NonNull;

import com.mivaro.sdk.helper.Global;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    /**
     * Read into a local both before and inside the lock; volatile makes the fully built proxy
     * visible to other threads.
     */
    private volatile static ApiMarkerlessMarkerBased sService;
    private static OkHttpClient sClient;

    private ApiFactory() {
    }

    @NonNull
    public static ApiMarkerlessMarkerBased getAWSservice() {
        ApiMarkerlessMarkerBased localInstance = sService;
        if (localInstance == null) {
            synchronized (ApiFactory.class) {
                localInstance = sService;
                if (localInstance == null) {
                    sService = localInstance = buildRetrofit().create(ApiMarkerlessMarkerBased.class);
                }
            }
        }
        return localInstance;
    }

    /**
     * A new Retrofit is built on every call, but all of them share the cached client, so
     * connection pool and timeouts are common.
     */
    public static @NonNull Retrofit getRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Every request through this Retrofit gets MockClient's fixed 200 JSON response, whatever the
     * URL.
     */
    public static Retrofit getRetrofitFake(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(new MockClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Only later builds pick up a new client; the already cached service keeps the client it was
     * built with.
     */
    public static void clearClient(){
        sClient = null;
    }

    private static @NonNull Retrofit buildRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(UrlHelper.getEndpoint().getMarkerlessMarkerbasedUrl())
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @NonNull
    private static OkHttpClient getClient() {
        OkHttpClient localInstance = sClient;
        if (localInstance == null) {
            synchronized (ApiFactory.class) {
                localInstance = sClient;
                if (localInstance == null) {
                    sClient = localInstance = buildClient();
                }
            }
        }
        return localInstance;
    }

    private static @NonNull OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        if (Global.DEBUG) {
            builder.addInterceptor(new HttpLoggingInterceptor().
                    setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        return builder.build();
    }

}
