/*
 * Retrofit contract with two POST calls, forgot-password and end-user login, each sending its
 * request model as the JSON body and returning a common response.
 */
package com.mivaro.sdk.network;

import com.mivaro.sdk.model.networkCall.CommonResponse;
import com.mivaro.sdk.model.networkCall.ForgotPassword;
import com.mivaro.sdk.model.networkCall.Login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiLogin {

    //Forgot password request
    @POST("endUserEmailPass")
    Call<CommonResponse> forgotPassword(@Body ForgotPassword.Request request);

    //User login
    @POST("endUserLogin")
    Call<CommonResponse> login(@Body Login.Request request);

}
