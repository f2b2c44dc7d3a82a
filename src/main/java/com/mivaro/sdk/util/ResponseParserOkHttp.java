/*
 * Turns a Retrofit response into an error text for display. When there is an error body, it takes
 * the "message" string from the body's JSON. Otherwise, or when parsing fails or gives an empty
 * text, it returns ConstantsSdk.badResponseFromServer.
 */
package com.mivaro.sdk.util;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class ResponseParserOkHttp {

    /**
     * A response without an error body, such as a successful one, gets the default text.
     */
    public static <T> String getMessage(Response<T> response) {
        String strErrorBody = ConstantsSdk.badResponseFromServer;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            return getErrorMessage(response);
        }

        return strErrorBody;
    }

    public static <T> String getErrorMessage(Response<T> response) {
        String strErrorBody = ConstantsSdk.badResponseFromServer;

        try {
            // string() reads and consumes the body, so it can be read only once; any failure
            // leaves the default text.
            JSONObject json = new JSONObject(response.errorBody().string());
            strErrorBody = json.getString("message");

        } catch (Exception e) {
        }

        return TextUtils.isEmpty(strErrorBody) ? ConstantsSdk.badResponseFromServer : strErrorBody;
    }
}
