/*
 * Retrofit contract fetching the app's init configuration by app id, with caller-supplied headers
 * sent on the GET request.
 */
package com.mivaro.sdk.network;

import com.mivaro.sdk.model.networkCall.InitApp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

public interface ApiInitApp {

    @GET("android/1.0.0/{app_id}")
    Call<InitApp.ResponseInitApp> getInit(@HeaderMap Map<String, String> map, @Path("app_id") String app_id);

}
