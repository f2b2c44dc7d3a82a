/*
 * Supplies the test server addresses behind the SDK's Endpoint interface, named by the test
 * constant of Type. It has the same service paths as the staging endpoint and differs only in its
 * name, portal URL and API base. Each service URL is that base with a path appended, and
 * FabricEndpoint creates this class for Type.test.
 */
package com.valrelor.appwareframe.network.endpoints;

import com.mivaro.sdk.network.endpoints.Endpoint;

public class EndpointTest implements Endpoint {

    @Override
    public String getName() {
        return Type.test.toString();
    }

    @Override
    public String getMivaRoUrl() {
        return "https://portal-test.arvendor.example";
    }

    @Override
    public String getMarkerlessMarkerbasedUrl() {
        return getCommonUrl() + "-mobile-experiences/";
    }

    @Override
    public String getInitUrl() {
        return getCommonUrl() + "-mobile-init/initMobileApp/";
    }

    @Override
    public String getLoginUrl() {
        return getCommonUrl() + "-mobile-end-users/";
    }

    @Override
    public String getContactUrl() {
        return getCommonUrl() + "-mobile-support/";
    }

    @Override
    public String getStatisticUrl() {
        return getCommonUrl() + "-mobile-statistics/";
    }

    @Override
    public String getPersVideoUrlUserData() {
        return getCommonUrl() + "-pv/createPV/";
    }

    @Override
    public String getPersVideoUrlGenerateVideo() {
        return getCommonUrl() + "-mobile-experiences/getPersonVideoForMobile/";
    }

    /**
     * No trailing slash here either, so, for example, the statistics URL is this base followed
     * directly by -mobile-statistics/.
     */
    private String getCommonUrl() {
        return "https://api-internal-eu.arvendor.example/test";
    }
}
