/*
 * Holds the process-wide Endpoint that network code reads, EndpointProd by default; setEndpoint
 * swaps it and then immediately runs InitAppAsyncTask.DeInitSdkCommand.
 */
package com.mivaro.sdk.network;

import com.mivaro.sdk.helper.tasks.InitAppAsyncTask;
import com.mivaro.sdk.network.endpoints.Endpoint;
import com.mivaro.sdk.network.endpoints.EndpointProd;

public class UrlHelper {
    public static Endpoint ENDPOINT = new EndpointProd();

    public static void setEndpoint(Endpoint endpoint){
        ENDPOINT = endpoint;
        new InitAppAsyncTask.DeInitSdkCommand().run();
    }

    public static Endpoint getEndpoint() {
        return ENDPOINT;
    }
}
