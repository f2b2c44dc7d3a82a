/*
 * Gets one location fix with a timeout. getLocation stores the caller's callback and registers GPS
 * and network listeners for whichever providers are enabled, then schedules a one-shot Timer task.
 * The listeners only log and unregister on their first update. When the timer fires after timeOut
 * milliseconds, GetLastLocation removes both listeners and reads each enabled provider's last
 * known location. It picks the newer of the two and passes it to getResult, which posts a
 * CurrentLocation, or CurrentLocation.EMPTY, to the callback on the main thread. The provider
 * flags, manager, timer and callback are fields shared between getLocation and the timer task, so
 * a second call before the timer fires replaces them.
 */
package com.mivaro.sdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.sdk.helper.LogSdk;
import com.mivaro.sdk.model.networkCall.CurrentLocation;

import java.util.Timer;
import java.util.TimerTask;

public class LocationHelper {

    private static final String TAG = "LocationHelper";
    /**
     * Bound to the main looper so the callback runs on the UI thread even though getResult is
     * called from the Timer's thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Overwritten by each getLocation call; only the most recently passed callback is ever
     * notified.
     */
    private LocationResult locationResult;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;

    private LocationManager lm;

    public abstract static class LocationResult {
        public abstract void gotLocation(CurrentLocation location);
    }

    private Timer timer1;

    /**
     * A null location becomes CurrentLocation.EMPTY, so the callback always receives a non-null
     * value.
     */
    public void getResult(Location location) {
        final CurrentLocation currentLocation;

        if (location != null) {
            currentLocation = new CurrentLocation(location.getLatitude(), location.getLongitude());

        } else {
            currentLocation = CurrentLocation.EMPTY;
        }

        HANDLER.post(() -> locationResult.gotLocation(currentLocation));
    }

    /**
     * Returns true only when at least one provider was registered and the timeout task scheduled.
     * Returns false without notifying the callback when the permission check fails or both
     * providers are off. The LocationManager is fetched once from the first context passed in and
     * reused afterwards.
     */
    public boolean getLocation(Context context, long timeOut, LocationResult result) {

        locationResult = result;

        if (lm == null) {
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        if (!PermissionUtil.isPermissionsGranted(context)) {
            return false;
        }

        // A failing check is ignored and leaves the flag at its previous value, which is false on
        // the first call.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        //don't start listeners if no provider is enabled
        if (!gps_enabled && !network_enabled) {
            return false;
        }

        // Zero minimum time and distance ask for updates as often as the provider gives them;
        // registering a listener this way needs a Looper on the calling thread.
        if (gps_enabled)
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
        if (network_enabled)
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
        timer1 = new Timer();
        timer1.schedule(new GetLastLocation(), timeOut);
        return true;
    }

    /**
     * The fix itself is not used; after the first update the listener unregisters, and the final
     * answer comes from getLastKnownLocation when the timer fires.
     */
    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            LogSdk.d("TAG", "result from locationListenerGps");
            lm.removeUpdates(this);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            LogSdk.d(TAG, "result from locationListenerNetwork");
            lm.removeUpdates(this);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Runs once on the Timer's background thread after timeOut milliseconds.
     */
    class GetLastLocation extends TimerTask {

        @Override
        public void run() {

            LogSdk.d(TAG, "result from GetLastLocation(TimerTask)");
            // The timer runs this task once; cancelling it ends its thread after this run.
            timer1.cancel();

            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);

            // Only providers that were enabled at request time are queried; a disabled provider's
            // value stays null.
            Location net_loc = null, gps_loc = null;
            if (gps_enabled)
                gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (network_enabled)
                net_loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);


            //if there are both values, use the later one
            if (gps_loc != null && net_loc != null) {
                LogSdk.v(TAG, "time offset between gps and network(gps-network) =" + (gps_loc.getTime() - net_loc.getTime()));
                // For example, a GPS fix with time 5000 and a network fix with time 4000 picks
                // GPS; equal times pick network.
                if (gps_loc.getTime() > net_loc.getTime()) {
                    getResult(gps_loc);
                } else {
                    getResult(net_loc);
                }
                return;
            }

            if (gps_loc != null) {
                getResult(gps_loc);
                return;
            }
            if (net_loc != null) {
                getResult(net_loc);
                return;
            }

            // No provider had a last known location, so the callback gets CurrentLocation.EMPTY.
            getResult(null);
        }
    }
}
