/*
 * Defines the URLs one server environment exposes, plus a name that AnalyticsUtil sends as the
 * user_environment property.
 */
package com.mivaro.sdk.network.endpoints;

public interface Endpoint {

    String getMarkerlessMarkerbasedUrl();
    String getInitUrl();
    String getLoginUrl();
    String getContactUrl();
    String getStatisticUrl();
    String getMivaRoUrl();
    String getName();

//    for personalized video
    String getPersVideoUrlUserData();
    String getPersVideoUrlGenerateVideo();

}
