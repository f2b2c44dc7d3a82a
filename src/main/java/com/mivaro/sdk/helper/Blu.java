package com.mivaro.sdk.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.mivaro.sdk.activity.evvivo.ARActivityEvvivo;
import com.mivaro.sdk.helper.data.DataCallback;
import com.mivaro.sdk.helper.data.LoadDataHelper;
import com.mivaro.sdk.helper.data.UserDataHelper;
import com.mivaro.sdk.model.MarkerlessExp;
import com.mivaro.sdk.model.networkCall.CurrentLocation;
import com.mivaro.sdk.network.ConnectionUtils;
import com.mivaro.sdk.util.AnalyticsUtil;
import com.mivaro.sdk.util.ConstantsSdk;
import com.mivaro.sdk.util.IOUtils;
import com.mivaro.sdk.util.LocationHelper;
import com.mivaro.sdk.util.MainSettings;
import com.mivaro.sdk.util.PermissionUtil;
import com.mivaro.sdk.view.InfoDialog;
import com.mivaro.sdk.view.OpenInstantTrackingDialog;
import com.mivaro.sdk.view.OpenScanDialog;
import com.google.ar.core.ArCoreApk;

import java.util.ArrayList;
import java.util.List;

/**
 * MivaRo SDK contain main functionality : $
 * 1) Markerbased AR experiences /n
 * 2) Proofing function /n
 * 3) Markerless Augmented Reality /n
 * This class has singleton instance and don't save view in its fields
 */
public class Blu implements ArHelper {
    private static final String TAG = Blu.class.getSimpleName();

    /**
     * Set once by init() and never cleared. It holds the application context only.
     */
    private static Blu sInstance;
    private Context mContext;

    private ArStartActivityHelper mArActivityHelper = new ArStartActivityHelper();
    private LoadDataHelper mDataHelper = new LoadDataHelper();
    private UserDataHelper mUserDataHelper = new UserDataHelper();

    private Blu(Context context) {
        mContext = context;
        IOUtils.init(mContext);
        MainSettings.init(mContext);
        ConnectionUtils.init(mContext);
    }

    /**
     * Functions to work with all Load data
     *
     * @return
     */
    public LoadDataHelper getDataHelper() {
        return mDataHelper;
    }

    /**
     * Functions to work with Offers
     *
     * @return
     */
    public UserDataHelper getUserDataHelper() {
        return mUserDataHelper;
    }

    public static Blu get() {
        // Throws until init() has been called at least once.
        if (sInstance == null) {
            LogSdk.d(TAG, "Call Blu.init() before using");
            throw new IllegalStateException("Call Blu.init() before using");
        }
        return sInstance;
    }

    /**
     * Init method.
     *
     * @param context
     * @param apiKey
     * @param callback
     * @return
     */
    public static boolean init(Context context, String apiKey, TaskCallback callback) {
        // Location is refreshed on every init call, even when the SDK is already initialised.
        PermissionUtil.isPermissionsGranted(context);
        updateLocation(context);

        final String method = "init";
        LogSdk.d(TAG, String.format("%s -> start", method));

        // A null callback is replaced by TaskCallback.EMPTY.
        final TaskCallback finalCallback = callback != null ? callback : TaskCallback.EMPTY;
        // Only the first call stores the API key and context and runs InitHelper. Later calls
        // ignore their arguments and report success at once. The return value is always true.
        if (sInstance == null) {
            // The application context is kept rather than the one passed in, so the singleton
            // holds no activity.
            Context applicationContext = context.getApplicationContext();
            Global.APPLICATION_ID = applicationContext.getPackageName();
            Global.API_KEY = apiKey;
            sInstance = new Blu(applicationContext);

            //Init can started only one time
            AnalyticsUtil.init(applicationContext);
            InitHelper initHelper = new InitHelper();
            initHelper.initSdk(applicationContext, finalCallback);
        } else {
            LogSdk.d(TAG, String.format("%s -> init was called early", method));
            finalCallback.onSuccess();
        }
        return true;
    }

    /**
     * Records that ARCore installation was requested, so requestInstall is not asked to prompt the
     * user again.
     */
    private static boolean installRequested;

    private static void updateLocation(Context context) {
        // Location is fetched only when both fine and coarse location are granted. Otherwise
        // Global.LOCATION keeps its previous value.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Two independent requests with different second arguments. Each result overwrites
        // Global.LOCATION, so whichever arrives last is kept.
        new LocationHelper().getLocation(context, 3000, new LocationHelper.LocationResult() {
            @Override
            public void gotLocation(CurrentLocation location) {
                Global.LOCATION = location;
                onLocationChanged(Global.LOCATION);
            }
        });
        new LocationHelper().getLocation(context, 20000, new LocationHelper.LocationResult() {
            @Override
            public void gotLocation(CurrentLocation location) {
                Global.LOCATION = location;
                onLocationChanged(Global.LOCATION);
            }
        });
    }

    private static void onLocationChanged(CurrentLocation location) {
        if (location == null) {
            LogSdk.v(TAG, "Location is null");
        } else {
            //your code for location updates
            String message = "LocationHelper: " + Double.toString(location.getLatitude()) + "," + Double.toString(location.getLongitude());
            LogSdk.v(TAG, message);
        }
    }

    /**
     * Use it if you want to scan images for Markerbased AR experiences. The experiences linked with images are defined in the scanned image\'s configuration .
     *
     * @param activity
     * @param callback
     * @param singleScan
     */
    @Override
    public void startMarkerbased(FragmentActivity activity, TaskCallback callback, boolean singleScan) {
        LogSdk.d(TAG, "startMarkerbased");
        callback = callback != null ? callback : TaskCallback.EMPTY;
        // Without permissions the callback fails and no scan starts.
        if (!PermissionUtil.isPermissionsGranted(activity)) {
            callback.onFail(ConstantsSdk.errorGeneralPermission);
            return;
        }

        // Proofing mode is set to false here and to true in startMarkerBasedProofing, before each
        // launch.
        AnalyticsUtil.setProofingMode(false);
        mArActivityHelper.startEvvivoScanActivity(activity, ARActivityEvvivo.Type.CLOUDRECOGNITION, new ArrayList<Object>(), callback, singleScan);
    }

    /**
     * Use it if you want to scan proofing images for Markerbased AR experiences. The experiences linked with images are defined in the scanned image\'s configuration.
     *
     * @param activity
     * @param callback
     * @param singleScan
     */
    @Override
    public void startMarkerBasedProofing(FragmentActivity activity, TaskCallback callback, boolean singleScan) {
        LogSdk.d(TAG, "startMarkerbasedProofing");
        callback = callback != null ? callback : TaskCallback.EMPTY;
        if (!PermissionUtil.isPermissionsGranted(activity)) {
            callback.onFail(ConstantsSdk.errorGeneralPermission);
            return;
        }

        AnalyticsUtil.setProofingMode(true);
        mArActivityHelper.startEvvivoScanActivityProofing(activity, new ArrayList<Object>(), callback, singleScan);
    }

    /**
     * The same function as startMarkerbased() but all logic are under hood.
     *
     * @param activity
     * @param isShowProofing
     * @param singleScan
     */
    @Override
    public void startMarkerbasedUi(FragmentActivity activity, boolean isShowProofing, boolean singleScan) {
        LogSdk.d(TAG, "startMarkerbasedUi");
        // No feedback is given when permissions are missing.
        if (!PermissionUtil.isPermissionsGranted(activity)) {
            return;
        }
        OpenScanDialog.showDialog(activity.getSupportFragmentManager(), isShowProofing, singleScan);
    }

    /**
     * Markerless Augmented Reality lets users interact with rich interactive experiences as well as with the physical world around them, without the need for a marker.
     * The 3D model will be displayed in real time relative to the user’s GPS location and filmed un-expectedly (markerless) by the user.
     *
     * @param activity
     * @param markerlessExpList
     * @param callback
     */
    @Override
    public void startMarkerless(FragmentActivity activity, List<MarkerlessExp> markerlessExpList, TaskCallback callback) {
        LogSdk.d(TAG, "startMarkerless");
        callback = callback != null ? callback : TaskCallback.EMPTY;
        // Checks run in order: compass, permissions, then ARCore. The first failure goes to the
        // callback, and nothing after it runs, including the location refresh.
        if (!checkCompassSupport(activity)) {
            callback.onFail(ConstantsSdk.errorCompassSupport);
            return;
        }

        if (!PermissionUtil.isPermissionsGranted(activity)) {
            callback.onFail(ConstantsSdk.errorGeneralPermission);
            return;
        }
        // This may start the ARCore install prompt and return false. The caller then has to start
        // again after installation.
        if (!checkArSupport(activity)) {
            callback.onFail(ConstantsSdk.errorArCoreSupport);
            return;
        }

        updateLocation(activity);

        mArActivityHelper.startDownloadMarkerlessAndRun(activity, markerlessExpList, callback);
    }

    /**
     * The same function as startMarkerless() but all logic are under hood.
     *
     * @param activity
     * @param markerlessExpList
     */
    @Override
    public void startMarkerlessUi(FragmentActivity activity, List<MarkerlessExp> markerlessExpList) {
        LogSdk.d(TAG, "startMarkerlessUi");
        // Only the compass check shows a dialog. Missing permissions or ARCore end silently.
        if (!checkCompassSupport(activity)) {
            InfoDialog.showDialog(activity.getSupportFragmentManager(), ConstantsSdk.errorCompassSupport);
            return;
        }

        if (!PermissionUtil.isPermissionsGranted(activity)) {
            return;
        }
        if (!checkArSupport(activity)) {
            return;
        }

        updateLocation(activity);
        OpenInstantTrackingDialog.showDialog(activity.getSupportFragmentManager(), markerlessExpList);
    }

    /**
     * The same function as startMarkerless() but get data model by id.
     *
     * @param activity
     * @param markerlessId
     * @param callback
     */
    public void startMarkerlessById(final FragmentActivity activity, final int markerlessId, TaskCallback callback) {
        LogSdk.d(TAG, "startMarkerlessById");
        callback = callback != null ? callback : TaskCallback.EMPTY;
        if (!checkCompassSupport(activity)) {
            callback.onFail(ConstantsSdk.errorCompassSupport);
            return;
        }

        if (!PermissionUtil.isPermissionsGranted(activity)) {
            callback.onFail(ConstantsSdk.errorGeneralPermission);
            return;
        }
        if (!checkArSupport(activity)) {
            callback.onFail(ConstantsSdk.errorArCoreSupport);
            return;
        }

        updateLocation(activity);
        final TaskCallback finalCallback = callback;
        // The fetched list goes through the same size checks, so an empty response fails with
        // "Input list is empty".
        getDataHelper().getMarkerlessItemById(markerlessId, new DataCallback<MarkerlessExp>() {
            @Override
            public void onSuccess(List<MarkerlessExp> response) {
                mArActivityHelper.startDownloadMarkerlessAndRun(activity, response, finalCallback);
            }

            @Override
            public void onFail(String errorMessage) {
                finalCallback.onFail(errorMessage);
            }
        });
    }

    /**
     * The same function as startMarkerless() but get data model by id.
     * All logic are under hood.
     *
     * @param activity
     * @param markerlessId
     */
    public void startMarkerlessByIdUi(final FragmentActivity activity, final int markerlessId) {
        LogSdk.d(TAG, "startMarkerlessById");
        if (!checkCompassSupport(activity)) {
            InfoDialog.showDialog(activity.getSupportFragmentManager(), ConstantsSdk.errorCompassSupport);
            return;
        }

        if (!PermissionUtil.isPermissionsGranted(activity)) {
            return;
        }
        if (!checkArSupport(activity)) {
            return;
        }

        updateLocation(activity);
        // A failed fetch is shown in an InfoDialog.
        getDataHelper().getMarkerlessItemById(markerlessId, new DataCallback<MarkerlessExp>() {
            @Override
            public void onSuccess(List<MarkerlessExp> response) {
                OpenInstantTrackingDialog.showDialog(activity.getSupportFragmentManager(), response);
            }

            @Override
            public void onFail(String errorMessage) {
                InfoDialog.showDialog(activity.getSupportFragmentManager(), errorMessage);
            }
        });
    }

    /**
     * Dialog of installing and checking ARCore
     *
     * @param activity
     * @return
     */
    private boolean checkArSupport(Activity activity) {
        try {
            // The first call lets ARCore prompt for installation. INSTALL_REQUESTED returns false
            // and sets installRequested, so later calls pass false. Any other status, or an
            // exception, counts as supported.
            ArCoreApk.InstallStatus statusInstall = ArCoreApk.getInstance().requestInstall(activity, !installRequested);
            switch (statusInstall) {
                case INSTALL_REQUESTED:
                    installRequested = true;
                    return false;
                case INSTALLED:
                    break;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    private boolean checkCompassSupport(Activity activity) {
        try {
            // If the feature check throws, the device is treated as having a compass.
            return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
