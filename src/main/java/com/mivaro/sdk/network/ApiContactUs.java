/*
 * Retrofit contract posting a feedback request body to sendFeedback, answered with a common
 * response.
 */
package com.mivaro.sdk.network;

import com.mivaro.sdk.model.networkCall.AwsRequest;
import com.mivaro.sdk.model.networkCall.CommonResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiContactUs {

    @POST("sendFeedback")
    Call<CommonResponse> sendFeedback(@Body AwsRequest awsRequesst);

}
