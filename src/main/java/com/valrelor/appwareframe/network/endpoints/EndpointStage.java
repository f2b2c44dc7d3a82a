/*
 * Supplies the staging server addresses behind the SDK's Endpoint interface, named by the stage
 * constant of Type. The portal URL stands alone, while every service URL is one staging API base
 * with a service path appended. Changing that base therefore moves all the service calls together,
 * and FabricEndpoint creates this class for Type.stage.
 */
package com.valrelor.appwareframe.network.endpoints;

import com.mivaro.sdk.network.endpoints.Endpoint;

public class EndpointStage implements Endpoint {

    @Override
    public String getName() {
        return Type.stage.toString();
    }

    @Override
    public String getMivaRoUrl() {
        return "https://portal-staging.arvendor.example";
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
     * The base has no trailing slash, so each path begins with a hyphen and is joined directly,
     * e.g. the contact URL becomes the base followed by -mobile-support/.
     */
    private String getCommonUrl() {
        return "https://api-internal.arvendor.example/stage";
    }
}
