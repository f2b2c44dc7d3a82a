/*
 * The setting that points the SDK at the backend stand-in: an Endpoint with the stand-in's
 * address, set with UrlHelper.setEndpoint by the start and by the tests. Its name is "test".
 */
package backend;

import com.mivaro.sdk.network.endpoints.Endpoint;

public class BackendEndpoint implements Endpoint {

    private final String url;

    public BackendEndpoint(String url) {
        this.url = url;
    }

    @Override
    public String getMarkerlessMarkerbasedUrl() {
        return url + "mobile-experiences/";
    }

    @Override
    public String getInitUrl() {
        return url + "mobile-init/initMobileApp/";
    }

    @Override
    public String getLoginUrl() {
        return url + "mobile-end-users/";
    }

    @Override
    public String getContactUrl() {
        return url + "mobile-support/";
    }

    @Override
    public String getStatisticUrl() {
        return url + "mobile-statistics/";
    }

    @Override
    public String getMivaRoUrl() {
        return url;
    }

    @Override
    public String getName() {
        return "test";
    }

    @Override
    public String getPersVideoUrlUserData() {
        return url + "pv/createPV/";
    }

    @Override
    public String getPersVideoUrlGenerateVideo() {
        return url + "mobile-experiences/getPersonVideoForMobile/";
    }
}
