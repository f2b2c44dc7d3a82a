/*
 * Receives the result of an asynchronous list load: the loaded items, or an error message.
 */
package com.mivaro.sdk.helper.data;

import java.util.List;

public interface DataCallback<T> {
    void onSuccess(List<T> list);

    void onFail(String errorMessage);
}
