/*
 * Supplies the production URLs. Most are one shared base plus a path suffix, while getMivaRoUrl
 * and getName return fixed values.
 */
package com.mivaro.sdk.network.endpoints;

public class EndpointProd implements Endpoint {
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
     * Base for every URL here except getMivaRoUrl. Each suffix starts with '-', so it extends the
     * last path segment, e.g. base + "-mobile-init/initMobileApp/".
     */
    private String getCommonUrl(){
        return "https://api-internal.vendor.example/prod";
    }

    @Override
    public String getMivaRoUrl() {
        return "https://space.vendor.example";
    }

    @Override
    public String getName() {
        // AnalyticsUtil.setEnvironment reports this value as the user_environment property.
        return "prod";
    }
}
