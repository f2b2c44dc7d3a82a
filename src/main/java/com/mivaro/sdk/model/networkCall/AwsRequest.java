/*
 * Wraps one request model under the JSON key "request". The setter returns this, so building and
 * wrapping fit in one chained expression.
 */
package com.mivaro.sdk.model.networkCall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AwsRequest {

    @Expose
    @SerializedName("request")
    private CommonRequest request;

    public CommonRequest getRequest() {
        return request;
    }

    public AwsRequest setRequest(CommonRequest request) {
        this.request = request;
        return this;
    }

}
