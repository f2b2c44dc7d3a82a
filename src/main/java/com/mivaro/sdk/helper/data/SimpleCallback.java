/*
 * Receives the result of an asynchronous operation that returns no data: success, or an error
 * message.
 */
package com.mivaro.sdk.helper.data;

public interface SimpleCallback {
    void onSuccess();

    void onFail(String errorMessage);
}
