/*
 * Base response model that holds the server's "message" field.
 */
package com.mivaro.sdk.model.networkCall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * True only when the message equals "success", ignoring case; a null or missing message gives
     * false.
     */
    public boolean isSuccess() {
        return ResponseStatus.success.toString().equalsIgnoreCase(message);
    }
}
