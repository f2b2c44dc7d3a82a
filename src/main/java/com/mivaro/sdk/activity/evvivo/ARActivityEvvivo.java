/*
 * Runs one AR screen on an Evvivo ArchitectView and relays data between the native side and the
 * JavaScript world in both directions. onCreate reads the Type, the proofing and single-scan flags
 * and the screen data from the intent, then builds and creates the view and pushes first data into
 * the world through callJavascript. onPostCreate loads the world from assets, and onResume
 * re-applies the flashlight, asset customizations and a one-time NativeBridge.init. The world
 * sends JSON objects back to onJSONObjectReceived, whose "action" value selects a native step such
 * as client data, downloads, calls, flashlight, full-screen video or analytics timing. Download
 * progress comes back through the JsonBridge callbacks and is forwarded as NativeBridge calls, and
 * onPause sends duration analytics.
 */
package com.mivaro.sdk.activity.evvivo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.mivaro.sdk.BuildConfig;
import com.mivaro.sdk.activity.VideoActivity;
import com.mivaro.sdk.activity.WebViewActivity;
import com.mivaro.sdk.activity.common.AbstractActivitySdk;
import com.mivaro.sdk.data.ARScreenData;
import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.Global;
import com.mivaro.sdk.helper.LogSdk;
import com.mivaro.sdk.helper.data.SimpleCallback;
import com.mivaro.sdk.model.CalendarEvent;
import com.mivaro.sdk.model.ContactEvent;
import com.mivaro.sdk.model.exception.NotValidDataException;
import com.mivaro.sdk.model.networkCall.CurrentLocation;
import com.mivaro.sdk.network.ContentDownloader;
import com.mivaro.sdk.network.PersVideoDownloader;
import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.util.AnalyticsUtil;
import com.mivaro.sdk.util.CameraUtils;
import com.mivaro.sdk.util.ConstantsSdk;
import com.mivaro.sdk.util.Intent.IntentHelperSdk;
import com.mivaro.sdk.util.LocationHelper;
import com.mivaro.sdk.util.MainSettings;
import com.mivaro.sdk.view.ProofingDialog;
import com.evvivo.architect.ArchitectJavaScriptInterfaceListener;
import com.evvivo.architect.ArchitectStartupConfiguration;
import com.evvivo.architect.ArchitectView;
import com.evvivo.common.camera.CameraSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the Evvivo AR view for one Type. It passes settings, location and download results to
 * the world through NativeBridge calls, and handles actions sent back as JSON objects.
 */
public class ARActivityEvvivo extends AbstractActivitySdk implements ArchitectView.ArchitectWorldLoadedListener, ArchitectJavaScriptInterfaceListener, ContentDownloader.JsonBridge, PersVideoDownloader.JsonBridge {

    private static final String TAG = ARActivityEvvivo.class.getSimpleName();

    /**
     * Intent extra keys read in onCreate; EXTRA_AR_TYPE carries an Integer used as a Type ordinal,
     * and EXTRA_SINGLE_SCAN is also reused as a saved-state key.
     */
    public static final String EXTRA_PROOFING = "EXTRA_PROOFING";
    public static final String EXTRA_SINGLE_SCAN = "EXTRA_SINGLE_SCAN";
    public static final String EXTRA_AR_TYPE = "EXTRA_AR_TYPE";
    public static final String EXTRA_ITEM_STRING = "EXTRA_ITEM_STRING";

    /**
     * Key of the ARScreenData extra; onCreate throws IllegalStateException when the intent lacks
     * it.
     */
    public static final String INTENT_EXTRAS_KEY_AR_DATA = "sampleData";
    /**
     * Saved-state bundle keys for isSDKInit and isQRCodeScanned.
     */
    public static final String CONDUENT_INIT = "conduent";
    public static final String QR_CODE_SCANNED = "QR_CODE_SCANNED";

    /**
     * Saved-state key for isFlashlightActive; onCreate reads it only in the same case where it
     * reads the saved license key.
     */
    private static final String FLASHLIGHT_PARAM = "flashlight_param";
    /**
     * Kind of AR screen; onCreate selects the constant by array position, so the constant order
     * must match the integers callers send. Here each value equals its ordinal, and getValue is
     * what sendSessionDurationAnalytics reports.
     */
    public enum Type {
        INSTANTTRACKING(0),
        CLOUDRECOGNITION(1),
        GEO(2);

        private int value;
        private Type(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * Asset folder prefix for onPostCreate; a screen path of "scene/index.html" is loaded as
     * "evvivo/scene/index.html".
     */
    private static final String AR_DATA_ROOT = "evvivo/";

    protected ArchitectView architectView;
    private String arExperience;
    /**
     * Flashlight state, toggled by the "flashlightNative" action and re-applied on each onResume
     * while true.
     */
    private boolean isFlashlightActive;
    private boolean isProofingMode = false;
    private boolean isSingleScanEnabled = false;

    /**
     * Set once a QR scan returns RESULT_OK; while it stays false in proofing mode, every onResume
     * opens the scanner again.
     */
    private boolean isQRCodeScanned = false;
    /**
     * Guards NativeBridge.init so it is called once per activity state; it is saved and restored
     * across recreation.
     */
    private boolean isSDKInit = false;

    /**
     * Position and URL last reported by VideoActivity, passed to the next full-screen start so
     * playback can continue from there.
     */
    private int currentFullScreenDuration = 0;
    private String currentFullScreenUrl = "";

    /**
     * Static downloaders shared by every instance; onCreate points them at the current activity,
     * which receives their JsonBridge callbacks.
     */
    private static ContentDownloader downloader = new ContentDownloader();
    private static PersVideoDownloader downloaderPV = new PersVideoDownloader();
    /**
     * Static, so it holds the Type of the most recently created instance; onResume and the
     * analytics methods read it.
     */
    private static Type arType;

    /**
     * True only for INSTANTTRACKING; it makes onStop finish the activity.
     */
    protected boolean isMarkerlessPart = false;

    /**
     * Session start in whole seconds; onResume and each sendSessionDurationAnalytics call reset
     * it.
     */
    private Long sessionStartTimeMarkerless = System.currentTimeMillis() / 1000;

    /**
     * Model id to its first start time in seconds; modelPlayStart never overwrites an existing
     * entry.
     */
    HashMap<Integer, Long> playModels = new HashMap<>();

    /**
     * Timing of one markerbased experience; a null startDate means none is running, and clearDates
     * resets all three.
     */
    private Long startDate = null, endDate = null;
    private int expId = -1;

    /**
     * called when activity is starting
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        LogSdk.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The license key comes from Global.AR_KEY; only when that is empty and saved state exists
        // is the saved key used, and only then is the flashlight flag restored.
        String key = Global.AR_KEY;

        if (savedInstanceState != null && key.isEmpty()) {
            key = savedInstanceState.getString("ar_key");
            isFlashlightActive = savedInstanceState.getBoolean(FLASHLIGHT_PARAM, false);
        }

        /**
         * Creating downloader jsonBridge
         */
        downloader.setContext(this);
        downloaderPV.setContext(this);
        // Remote WebView debugging follows the build type; the static setting covers every WebView
        // in the app process.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        /**
         * As first we create the configuration, which is used for creating and starting an architect instance.
         */
        final ArchitectStartupConfiguration config = new ArchitectStartupConfiguration();

        Intent intent = getIntent();

        if (!intent.hasExtra(INTENT_EXTRAS_KEY_AR_DATA)) {
            throw new IllegalStateException(this.getClass().getSimpleName() + " can not be created without valid arScreenData as intent extra for key " + INTENT_EXTRAS_KEY_AR_DATA + ".");
        }

        // The extra must be a non-null Integer from 0 to 2, e.g. 1 selects CLOUDRECOGNITION; a
        // missing extra fails the unboxing and a larger value fails the array index.
        arType = Type.values()[(Integer)intent.getSerializableExtra(EXTRA_AR_TYPE)];
        isProofingMode = intent.getBooleanExtra(EXTRA_PROOFING, false);
        isSingleScanEnabled = intent.getBooleanExtra(EXTRA_SINGLE_SCAN,false);


        LogSdk.v(TAG, "arType=" + arType.toString());

        // Supplies the world path and camera options; every config setter below must run before
        // architectView.onCreate(config).
        final ARScreenData sampleData = (ARScreenData) intent.getSerializableExtra(INTENT_EXTRAS_KEY_AR_DATA);

        /**
         * the path to the AR experience
         */
        this.arExperience = sampleData.getPath();


        config.setLicenseKey(key);
        config.setCameraPosition(sampleData.getCameraPosition());
        config.setCameraResolution(CameraSettings.CameraResolution.FULL_HD_1920x1080);
        config.setCameraFocusMode(sampleData.getCameraFocusMode());
        config.setFeatures(sampleData.getArFeatures());

        // Camera2 is forced on for these two device models; any other model follows the screen
        // data.
        if (Build.MODEL.equalsIgnoreCase("Nexus 5X") || Build.MODEL.equalsIgnoreCase("Nexus 6P"))
            config.setCamera2Enabled(true);
        else
            config.setCamera2Enabled(sampleData.isCamera2Enabled());

        /**
         * Setup EvvivoSDK
         */
        this.architectView = new ArchitectView(this);
        // The view gets its config here, before it is shown; onPostCreate later calls its
        // onPostCreate and load.
        this.architectView.onCreate(config);
        setContentView(this.architectView);

        String item = getIntent().getStringExtra(ARActivityEvvivo.EXTRA_ITEM_STRING);

        // Registered so JSON objects sent by the world arrive in onJSONObjectReceived.
        architectView.addArchitectJavaScriptInterfaceListener(this);

        // Instant tracking passes the item text and timer flag in single-quoted literals, so the
        // item is escaped first (it's becomes it\'s). Other types mark a trial when a user email
        // is stored, then send the cached location and request fresher fixes.
        if (arType == Type.INSTANTTRACKING) {
            isMarkerlessPart = true;
            boolean timer = MainSettings.get().isInstantTrackingTextStatus();
            architectView.callJavascript("World.takeData('" + escapeJsString(item) + "','" + timer + "')");
        } else {

            if (!TextUtils.isEmpty(MainSettings.get().getEmailUserSelf())) {
                architectView.callJavascript("NativeBridge.setTrial()");
            }
            setLocation();
            updateLocation();
        }
    }

    /**
     * Requests fixes only when fine and coarse location are both already granted; no permission is
     * asked for here.
     */
    private void updateLocation() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

            // Set Current Location
            new LocationHelper().getLocation(this, 3 * 1000, new LocationHelper.LocationResult() {
                @Override
                public void gotLocation(CurrentLocation location) {
                    Global.LOCATION = location;
                    setLocation();
                }
            });
            new LocationHelper().getLocation(this, 20 * 1000, new LocationHelper.LocationResult() {
                @Override
                public void gotLocation(CurrentLocation location) {
                    Global.LOCATION = location;
                    setLocation();
                }
            });
        }
    }

    /**
     * Doubles are joined into the call as text, e.g. 48.1 and 11.5 give
     * NativeBridge.setLastLocation('48.1','11.5'); numbers need no escaping.
     */
    private void setLocation() {
        String lat = Global.LOCATION.getLatitude() + "";
        String lon = Global.LOCATION.getLongitude() + "";
        architectView.callJavascript("NativeBridge.setLastLocation('" + lat + "','" + lon + "')");
    }

    @Override
    protected void onPostCreate(@Nullable final Bundle savedInstanceState) {
        LogSdk.v(TAG, "onPostCreate");
        super.onPostCreate(savedInstanceState);
        /*
         * VERY IMPORTANT: inform ArchitectView that activities OnPostCreate was called
         */
        this.architectView.onPostCreate();

        /*
         * loading and starting a new architectWorld is easy...
         */
        try {
            /**
             * this loads the given relative path as a 'architectWorld' on the ArchitectView.
             * relative means relative to the 'assets' directory on Android
             */
            this.architectView.load(AR_DATA_ROOT + this.arExperience);

            // The listener is registered after load is called; worldWasLoaded does nothing and
            // worldLoadFailed only logs and shows a toast.
            this.architectView.registerWorldLoadedListener(this);

        } catch(Exception ex) {
            // A load failure only shows a toast and logs; the activity stays open with the empty
            // view.
            Toast.makeText(ARActivityEvvivo.this, "Could not load AR experience", Toast.LENGTH_SHORT).show();
            LogSdk.v(TAG, "Exception while loading arExperience " + this.arExperience + "." + ex);
        }
    }

    @Override
    protected void onResume() {
        LogSdk.v(TAG, "onResume");
        super.onResume();

        // The view resumes first, then the session clock restarts so the next pause measures only
        // this visible span.
        this.architectView.onResume();
        sessionStartTimeMarkerless = System.currentTimeMillis() / 1000;

        // Restores the light after a resume, using the state toggled earlier or restored in
        // onCreate; a camera error is only logged.
        if (isFlashlightActive) {
            try {
                CameraUtils.turnFlashLightOn(this);
            } catch (CameraAccessException e) {
                Log.e(TAG, "Unable to turn on flashlight");
            }
        }

        // Proofing needs a scanned code; QRCodeActivity is started with request code 1 on each
        // resume until one comes back.
        if (isProofingMode && !isQRCodeScanned) {
            openScanActivity();
        }

        // A ProofingDialog restored by the fragment manager is found by its class-name tag and
        // given the listener again, so its positive button still opens the scanner.
        ProofingDialog proofingDialog = (ProofingDialog) getSupportFragmentManager().findFragmentByTag(ProofingDialog.class.getSimpleName());
        if (proofingDialog != null) {
            proofingDialog.setOnPositiveButtonClickListener(view -> {
                openScanActivity();
            });
        }


        try {
            // Each known file in assets/customization turns on one world feature: the spinner
            // files only for CLOUDRECOGNITION, the sprite files only for INSTANTTRACKING. Other
            // names map to -1 and do nothing, and an IOException skips all of them.
            String[] assetsImages = getApplicationContext().getAssets().list("customization");

            if (assetsImages != null && assetsImages.length != 0) {
                for (String img : assetsImages) {
                    int num = -1;
                    switch (img) {
                        case "spinner.png":
                            num = 0;
                            break;
                        case "spinner_sprite.png":
                            num = 1;
                            break;
                        case "sprite_color.png":
                            num = 2;
                            break;
                        case "sprite_white.png":
                            num = 3;
                            break;
                    }
                    switch (num) {
                        case 0:
                            if (arType == Type.CLOUDRECOGNITION)
                                architectView.callJavascript("NativeBridge.setSpinner()");
                            break;
                        case 1:
                            if (arType == Type.CLOUDRECOGNITION)
                                architectView.callJavascript("NativeBridge.setSpinnerSprite()");
                            break;
                        case 2:
                            if (arType == Type.INSTANTTRACKING)
                                architectView.callJavascript("setSpriteColor()");
                            break;
                        case 3:
                            if (arType == Type.INSTANTTRACKING)
                                architectView.callJavascript("setSpriteWhite()");
                    }
                }
            }

        } catch (IOException ignored) {
        }

        // Runs once per state; after recreation the restored flag keeps init from being sent
        // again.
        if (!isSDKInit) {
            isSDKInit = true;
            architectView.callJavascript("NativeBridge.init(" + isSingleScanEnabled + ")");
        }
    }

    @Override
    protected void onPause() {
        LogSdk.v(TAG, "onPause");
        // Markerless duration is sent before super.onPause, the view pauses next, and session and
        // experience durations are sent last.
        AnalyticsUtil.sendMarkerlessDuration();
        super.onPause();
        this.architectView.onPause();
        sendSessionDurationAnalytics();
        sendPlayAnalitycs();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Instant tracking screens end when they stop, so returning to them creates a new
        // activity.
        if (isMarkerlessPart) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The license key is read back in onCreate; the other values are read in
        // onRestoreInstanceState, which Android calls after onCreate and before onResume, so
        // onResume sees them.
        bundle.putString("ar_key", Global.AR_KEY);
        bundle.putBoolean(FLASHLIGHT_PARAM, isFlashlightActive);
        bundle.putBoolean(QR_CODE_SCANNED, isQRCodeScanned);
        bundle.putBoolean(CONDUENT_INIT, isSDKInit);
        bundle.putBoolean(EXTRA_SINGLE_SCAN, isSingleScanEnabled);
        bundle.putString(VideoActivity.CURRENT_URL, currentFullScreenUrl);
        bundle.putInt(VideoActivity.CURRENT_DURATION, currentFullScreenDuration);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isQRCodeScanned = savedInstanceState.getBoolean(QR_CODE_SCANNED, false);
        // An absent key counts as already initialized, so NativeBridge.init is not sent for that
        // state.
        isSDKInit = savedInstanceState.getBoolean(CONDUENT_INIT, true);
        isSingleScanEnabled = savedInstanceState.getBoolean(EXTRA_SINGLE_SCAN, false);
        currentFullScreenDuration = savedInstanceState.getInt(VideoActivity.CURRENT_DURATION, 0);
        currentFullScreenUrl = savedInstanceState.getString(VideoActivity.CURRENT_URL);
    }

    /**
     * Request code 1; onActivityResult branches only on resultCode, not on the request code.
     */
    protected void openScanActivity() {
        Intent intent = new Intent(this, QRCodeActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the full screen video
        if (resultCode == VideoActivity.FULL_VIDEO_ACTION) {

            if(data == null) {
                architectView.callJavascript("NativeBridge.fullScreenVideoFinished()");
            } else {
                currentFullScreenUrl = data.getStringExtra(VideoActivity.CURRENT_URL);
                currentFullScreenDuration = data.getIntExtra(VideoActivity.CURRENT_DURATION, 0);
            }

            return;
        }

        // RESULT_OK without data or RESULT_CANCELED leaves the screen; RESULT_OK with data passes
        // the scanned text to the world as the proofing link. Other result codes are ignored.
        if (resultCode == RESULT_OK) {

            if(data == null) {
                this.onBackPressed();
                return;
            }

            String proofingLink = data.getStringExtra("result");
            if (proofingLink != null) {
                // keep the scanned text inside the JavaScript string literal
                proofingLink = proofingLink.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
            }
            isQRCodeScanned = true;
            architectView.callJavascript("NativeBridge.enableProofing('" + proofingLink + "')");
        } else if (resultCode == RESULT_CANCELED) {
            this.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LogSdk.v(TAG, "onDestroy");
        super.onDestroy();
        /**
         * deletes all cached files
         */
        this.architectView.clearCache();
        // The view is destroyed last, after super.onDestroy and the cache clear.
        this.architectView.onDestroy();
    }

    @Override
    public void worldWasLoaded(String url) {
    }

    @Override
    public void worldLoadFailed(int errorCode, String description, String failingUrl) {
        LogSdk.v(TAG, "world loading failed: " + description);
        Toast.makeText(ARActivityEvvivo.this, "AR World loading failed, " + description, Toast.LENGTH_SHORT).show();
    }


    /**
     * Fallback when settings hold no group id: known application ids map to fixed group strings,
     * and any other id gives "Other".
     */
    private String getLocalGroupId() {

        int scenario = -1;

        switch (Global.APPLICATION_ID) {
            case "com.ar.valrelor":
                scenario = 0;
                break;
            case "com.Trekk.SolimarSystemsAR":
                scenario = 1;
                break;
            case "com.ar.gide":
                scenario = 2;
                break;
        }

        switch (scenario) {
            case 0:
                return "GROUP_ID_PLACEHOLDER_1";
            case 1:
                return "GROUP_ID_PLACEHOLDER_2";
            case 2:
                return "GROUP_ID_PLACEHOLDER_3";
            default:
                return "Other";
        }
    }


    /**
     * When storage write is not granted, it asks for it with request code 1 and returns false; the
     * capture request that called it is dropped, so capture runs only on a later request.
     */
    public boolean isPermissionGranted(){
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true ;
    }

    @Override
    public void onJSONObjectReceived(final JSONObject jsonObject) {
        try {
            // Log messages from the world are recognized by name and need no "action"; for
            // everything else a missing "action" or field throws JSONException, caught and logged
            // at the end. An unknown action does nothing.
            if (jsonObject.has("name") && jsonObject.getString("name").equalsIgnoreCase("LogMessageFromEvvivoJS")) {
                String msg = jsonObject.getString("description");
                LogSdk.v(TAG, "onJSONObjectReceived, " + msg);
                return;
            }

            String action = jsonObject.getString("action");
            switch (action) {
                case "ClientData": {

                    // Joins four values with commas, e.g. token "t", collection "c", group "g" and
                    // URL "u" give "t,c,g,u"; proofing mode swaps in the proofing collection.
                    String userToken = MainSettings.get().getCloudRecognitionClientToken();
                    String collectionCR = MainSettings.get().getCloudRecognitionEvvivoCollection();
                    String collectionProofingCR = MainSettings.get().getCloudRecognitionProofingEvvivoCollection();
                    String groupId = MainSettings.get().getCloudRecognitionGroupId();

                    if (TextUtils.isEmpty(groupId)) {
                        groupId = getLocalGroupId();
                    }
                    //API вебситуд, чтобы брать метки с сервера
                    String methodCR = UrlHelper.getEndpoint().getMarkerlessMarkerbasedUrl();


                    String data = String.format(
                            "%s,%s,%s,%s",
                            userToken,
                            isProofingMode ? collectionProofingCR : collectionCR,
                            groupId,
                            methodCR);
                    this.architectView.callJavascript("NativeBridge.setupClientData('" + escapeJsString(data) + "')");
                    break;
                }

                case "back_to_gallery":

                    // Analytics are sent first; the back press is posted to the main looper so it
                    // runs on the main thread after this callback returns.
                    AnalyticsUtil.sendMarkerlessDuration();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ARActivityEvvivo.this.onBackPressed();
                        }
                    });
                    break;
                case "scan_qr_code": {

                    // The dialog's positive button opens the scanner, whose result comes back
                    // through onActivityResult.
                    ProofingDialog.createLeaveDialog().show(getSupportFragmentManager(), view -> openScanActivity());
                    break;
                }
                case "capture_screen":{
                    // Without storage permission the capture is dropped; the callback writes the
                    // bitmap to external storage.
                    if(!isPermissionGranted()) return;
                    this.architectView.captureScreen(1, new ArchitectView.CaptureScreenCallback() {
                        @Override
                        public void onScreenCaptured(Bitmap screenCapture) {
                            saveScreenCaptureToExternalStorage(ARActivityEvvivo.this ,screenCapture);
                        }
                    });
                    break;
                }
                case "SceneDownload": {
                    // Started on the main thread with the whole JSON object; progress returns
                    // through sendNextFileLoaded and sendEndDownloadingModelsJsonNew.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            downloader.startDownload(jsonObject);
                        }
                    });
                    break;
                }
                case "phoneCall": {
                    // An absent or null "telstring" leaves the number empty and it is still passed
                    // on; makePhoneCall shows a toast for data the helper rejects.
                    String phoneNumber = "";
                    if (!jsonObject.isNull("telstring")) {
                        try {
                            phoneNumber = jsonObject.getString("telstring");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }

                    }
                    makePhoneCall(phoneNumber);
                    break;
                }
                case "PersonalVideo": {
                    LogSdk.d("PersonalVideo", jsonObject.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The result arrives in sendNextVideoLoaded.
                            downloaderPV.startDownload(jsonObject);
                        }
                    });
                    break;
                }
                case "changeTextStatus": {
                    // Stores false, so later instant tracking screens pass false as the timer flag
                    // to World.takeData.
                    MainSettings.get().setInstantTrackingTextStatus(false);
                    break;
                }
                case "btn_action": {
                    handleButtonActionInNative(jsonObject);
                    break;
                }
                case "end_trial": {
                    // Clears the stored user email asynchronously; success and failure are both
                    // ignored.
                    Blu.get().getUserDataHelper().setEmailUserSelfAsync("", new SimpleCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail(String errorMsg) {

                        }
                    });
                    break;
                }
                case "markerRecognized": {
                    // Only reads both ids; a missing one throws JSONException, which is logged.
                    jsonObject.getInt("markerId");
                    jsonObject.getInt("expId");
                    break;
                }
                case "experiencePlayStart": {
                    experiencePlayStart(jsonObject.getInt("param"));
                    break;
                }
                case "markerlessDuration": {//Добавляем модель с паузы
                    // Each of these four actions passes a step of markerless duration timing to
                    // AnalyticsUtil without further checks.
                    AnalyticsUtil.addModel(jsonObject.getInt("param"));
                    break;
                }
                case "showAllMarkerlessModels": {
                    AnalyticsUtil.setMarkerlessDuration();
                    break;
                }
                case "hideAllMarkerlessModels": {//ставится на паузу
                    AnalyticsUtil.pauseMarkerlessDuration();
                    break;
                }
                case "resetMarkerlessModels": {//отсылка аналитики
                    AnalyticsUtil.sendMarkerlessDuration();
                    break;
                }
                case "experiencePlayStop": {
                    // Ends the running experience timing; it does nothing when none was started.
                    experiencePlayStop();
                    break;
                }
                case "flashlightNative": {
                    try {
                        // The flag flips only after the switch call succeeds, so a
                        // CameraAccessException leaves it unchanged.
                        CameraUtils.turnFlashLight(this, !isFlashlightActive);
                        isFlashlightActive = !isFlashlightActive;
                    } catch (CameraAccessException e) {
                        Log.e(TAG, "Unable to switch flashlight");
                    }
                    break;
                }
                case "modelPlayStart": {
                    // Records the first start time of the model id in playModels.
                    modelPlayStart(jsonObject.getInt("param"));
                    break;
                }
                case "experienceAction": {//отсылка аналитики по экшенам
                    // The param object needs all five fields; any missing one throws JSONException
                    // and nothing is sent.
                    JSONObject data = jsonObject.getJSONObject("param");
                    AnalyticsUtil.faSendMarkerbasedExpAction(data.getInt("expId"), data.getInt("type"), data.getString("id"), data.getString("name"), data.getString("value"));
                    break;
                }
                case "showTutorial": {
                    // A missing or non-boolean "param" throws JSONException and nothing is saved.
                    boolean param = jsonObject.getBoolean("param");
                    Log.d(TAG, param + "");
                    MainSettings.get().saveShowMarkerbasedTutorial(param);
                    break;
                }

                case "fullScreen":{
                    // Passes the last position and URL so VideoActivity can continue; the result
                    // returns in onActivityResult with FULL_VIDEO_ACTION.
                    VideoActivity.newInstance(this,jsonObject.getString("param"), currentFullScreenUrl, currentFullScreenDuration);
                    break;
                }

            }
        } catch (JSONException e) {
            LogSdk.v(TAG, "onJSONObjectReceived with exeption: " + e);
        }

    }

    /**
     * Data the helper rejects is shown to the user as a toast with the exception message.
     */
    private void makePhoneCall(String phoneNumber) {
        try {
            IntentHelperSdk.get().phoneCallManual(this, phoneNumber);
        } catch (NotValidDataException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    private void makeEmail(String email) {
        try {
            IntentHelperSdk.get().emailManual(this, email);
        } catch (NotValidDataException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    /**
     * NotValidDataException shows its own message; any other parse or intent error shows the
     * generic calendar error text.
     */
    private void addEventToCalendar(String data) {
        try {
            CalendarEvent calendarEvent = CalendarEvent.parse(data);
            IntentHelperSdk.get().addEventToCalendar(this, calendarEvent);
        } catch (NotValidDataException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            showToast(ConstantsSdk.errorParseCalendarEvent);
        }
    }

    /**
     * Same handling as addEventToCalendar, including the same generic calendar error text for
     * other failures.
     */
    private void addContact(String data) {
        try {
            ContactEvent contactEvent = ContactEvent.parse(data);
            IntentHelperSdk.get().addContact(this, contactEvent);
        } catch (NotValidDataException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            showToast(ConstantsSdk.errorParseCalendarEvent);
        }
    }

    /**
     * Posts to the main looper, so callers on any thread, such as the screen capture callback, can
     * use it.
     */
    private void showToast(final String value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ARActivityEvvivo.this, value, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * "mode" picks the action: 0 web page, 4 phone, 5 email, 6 calendar, 8 contact; other modes do
     * nothing. For example {"mode":4,"param":"123"} calls makePhoneCall("123"), and a missing
     * field only prints the stack trace.
     */
    private void handleButtonActionInNative(JSONObject jsonObject) {
        int mode;
        String param;
        try {
            mode = jsonObject.getInt("mode");
            param = jsonObject.getString("param");
            switch (mode) {
                case 0: { //Web page
                    WebViewActivity.newInstance(ARActivityEvvivo.this, param);
                    break;
                }
                case 4: { //Phone
                    makePhoneCall(param);
                    break;
                }
                case 5: { //Email
                    makeEmail(param);
                    break;
                }
                case 6: { //Calendar
                    addEventToCalendar(param);
                    break;
                }
                case 8: { //Save contact
                    addContact(param);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendEndDownloadingModelsJsonNew(JSONObject result) {
        LogSdk.v(TAG, "sendEndDownloadingModelsJsonNew");

        // The result object is not forwarded; the world only learns that all files are done.
        this.architectView.callJavascript("NativeBridge.onFilesLoadingComplete()");
    }

    @Override
    public void sendNextFileLoaded(JSONObject loadedItem) {
        String json = "";
        try {
            // URL encoding keeps quotes in the JSON from ending the JavaScript literal, e.g.
            // {"a":1} becomes %7B%22a%22%3A1%7D, so the world must decode it; if encoding fails an
            // empty string is sent.
            json = URLEncoder.encode(loadedItem.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.architectView.callJavascript("NativeBridge.onNextFileLoaded('"+json+"')");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Writes a JPEG at quality 90 into the public Pictures folder, named with the current
     * milliseconds; a null bitmap does nothing and any failure shows the exception message as a
     * toast.
     */
    public void saveScreenCaptureToExternalStorage(Context context, Bitmap bitmap) {
        if (bitmap != null) {

                File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + "/" + File.separator,
                        "screenCapture_" + System.currentTimeMillis() + ".jpg");
                try {
                    // The stream is closed before the toast and the media scanner broadcast, which
                    // makes the new file visible to gallery apps.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                    }

                    showToast(file.getAbsolutePath());
                    Uri uri = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (Exception e) {

                    showToast(e.getMessage());
                }
            }
        }


    @Override
    public void sendNextVideoLoaded(Object id, String videoFile) {
        String s;
        // Integer ids go in unquoted as JavaScript numbers and other ids as escaped strings, e.g.
        // 7 gives onPersonalVideoLoaded(7,'f') while "a7" gives onPersonalVideoLoaded('a7','f').
        if (id instanceof Integer)
            s = "NativeBridge.onPersonalVideoLoaded("+ id +",'"+escapeJsString(videoFile)+"')";
        else
            s = "NativeBridge.onPersonalVideoLoaded('"+ escapeJsString(String.valueOf(id)) +"','"+escapeJsString(videoFile)+"')";
        LogSdk.v("sendNextVideoLoaded", s);
        architectView.callJavascript(s);
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the added backslashes are not doubled
     * again: a'b\c becomes a\'b\\c. A null input returns null.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Duration is in seconds, e.g. a start of 1000 and an end of 1060 sends 60 for the Type value;
     * the start is then moved to the end so no span is counted twice.
     */
    private void sendSessionDurationAnalytics() {
        long sessionEnd = System.currentTimeMillis() / 1000;
        long duration = sessionEnd - sessionStartTimeMarkerless;

        AnalyticsUtil.faSendSessionDuration(this.arType.getValue(), (int) duration);

        sessionStartTimeMarkerless = sessionEnd;
    }

    //model is start play
    private void modelPlayStart(int modelId) {
        // Keeps only the first start time per model; repeated starts for the same id are ignored.
        if (!playModels.containsKey(modelId)) {
            playModels.put(modelId, System.currentTimeMillis() / 1000);
        }
    }

    //experience play stop, markerbased only
    private void sendPlayAnalitycs() {
        // On pause, non-instant-tracking screens close any running experience timing.
        if(arType != Type.INSTANTTRACKING) {
            experiencePlayStop();
        }
    }

    // experiencePlayStart - Markerbased
    private void experiencePlayStart(int expId) {
        // Ignored while an experience is running, so the first expId and start time win until
        // experiencePlayStop.
        if (startDate == null) {
            this.expId = expId;
            startDate = System.currentTimeMillis() / 1000;
        }
    }

    //experiencePlayStop - Markerbased
    private void experiencePlayStop() {
        // No start means nothing to send; otherwise the duration is end minus start in seconds,
        // e.g. 100 to 130 sends 30 for the stored expId, and the reset allows a new start.
        if (startDate == null)
            return;
        if (endDate == null) {
            endDate = System.currentTimeMillis() / 1000;
            long duration = endDate - startDate;
            AnalyticsUtil.faSendMarkerbasedExpDuration(expId, (int) duration);
            clearDates();
        }
    }

    /**
     * Returns the timing to its idle state: no start, no end, expId -1.
     */
    private void clearDates() {
        startDate = null;
        endDate = null;
        expId = -1;
    }
}
