/*
 * Maps an environment Type to its Endpoint and switches the app over to it. changeEndpoint first
 * points the SDK's UrlHelper at the new endpoint, then records the type in AppSettings.
 */
package com.valrelor.appwareframe.network.endpoints;

import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.network.endpoints.Endpoint;
import com.mivaro.sdk.network.endpoints.EndpointProd;
import com.valrelor.appwareframe.util.AppSettings;

public class FabricEndpoint {

    public static Endpoint getEndpoint(Type type) {
        Endpoint endpoint;

        // A null type throws NullPointerException at this switch, and each call returns a new
        // instance.
        switch (type) {
            case test:
                endpoint = new EndpointTest();
                break;
            case stage:
                endpoint = new EndpointStage();
                break;
            case prod:
                endpoint = new EndpointProd();
                break;
            // None of the three current constants reach this; a constant added to Type without its
            // own case falls back to production.
            default:
                endpoint = new EndpointProd();
        }

        return endpoint;
    }

    public static void changeEndpoint(Type type) {
        UrlHelper.setEndpoint(getEndpoint(type));
        AppSettings.get().setEndpoint(type);
    }
}
