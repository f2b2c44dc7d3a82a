/*
 * Retrofit contract for personalized video; both POSTs take a full URL per call instead of the
 * base URL, one returning the raw body and one a common response.
 */
package com.mivaro.sdk.network;

import com.mivaro.sdk.model.networkCall.CommonResponse;
import com.mivaro.sdk.model.personalizedVideo.GeneratePersVideo;
import com.mivaro.sdk.model.personalizedVideo.PersonalizedVideoUser;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiPersVideo {

    @POST
    Call<ResponseBody> getPersonVideoForMobile(@Url String url, @Body GeneratePersVideo.Request request);

    @POST
    Call<CommonResponse> createPv(@Url String url, @Body PersonalizedVideoUser user);

}
