/*
 * Starts process-wide services when the application is created: crash reporting first, then the
 * static instance and stored settings, then the network endpoint and SDK that depend on those
 * settings.
 */
package com.valrelor.appwareframe;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.mivaro.sdk.helper.Blu;
import com.crashlytics.android.Crashlytics;
import com.valrelor.appwareframe.network.endpoints.FabricEndpoint;
import com.valrelor.appwareframe.util.AppSettings;

import io.fabric.sdk.android.Fabric;

public class App extends Application {
    /**
     * Set only in onCreate, so getAppContext returns null before the application has been created.
     */
    private static App mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        mInstance = this;
        AppSettings.init(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        initSdk();
    }

    public static App getAppContext() {
        return mInstance;
    }

    private void initSdk() {
        // Has to run after AppSettings.init, because the stored endpoint is read from those
        // settings.
        FabricEndpoint.changeEndpoint(AppSettings.get().getEndpoint());
        Blu.init(this, BuildConfig.API_KEY, null);
    }
}
