package com.mivaro.sdk.model.networkCall;

import java.util.Locale;

/**
 * A latitude and longitude pair. EMPTY stands for "no location yet" and reads as 0,0.
 */
public class CurrentLocation {

    public static final CurrentLocation EMPTY = new CurrentLocation(0, 0);

    private final double latitude;
    private final double longitude;

    public CurrentLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The location text analytics sends: both values with four decimals, e.g. "52.5200,13.4050".
     */
    public String getShortString() {
        return String.format(Locale.US, "%.4f,%.4f", latitude, longitude);
    }
}
