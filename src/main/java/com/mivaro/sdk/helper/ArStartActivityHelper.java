/*
 * Launches the AR scanning activity picked from a screen list parsed from data.json, for cloud
 * recognition (with or without proofing) or for instant tracking. Each public start method stores
 * the activity and callback in fields, loads the screen list once, and then routes to a private
 * starter. Cloud recognition first runs InitAppAsyncTask and launches only if it succeeds. Instant
 * tracking launches at once, behind a two-second guard against repeated calls. The markerless path
 * downloads the models first, turns them into a JSON string with Gson, and passes that string into
 * the instant tracking path as an intent extra.
 */
package com.mivaro.sdk.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.mivaro.sdk.activity.evvivo.ARActivityEvvivo;
import com.mivaro.sdk.data.ARScreenData;
import com.mivaro.sdk.helper.tasks.DownloadMarkerlessAsyncTask;
import com.mivaro.sdk.helper.tasks.InitAppAsyncTask;
import com.mivaro.sdk.model.MarkelessEvvivo;
import com.mivaro.sdk.model.MarkerlessExp;
import com.mivaro.sdk.util.MainSettings;
import com.mivaro.sdk.util.PermissionUtil;
import com.mivaro.sdk.util.EvvivoJsonParser;
import com.google.gson.Gson;
import com.evvivo.architect.ArchitectView;
import com.evvivo.common.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

public class ArStartActivityHelper {
    private static final String TAG = ArStartActivityHelper.class.getSimpleName();
    private static final String DATA_FILE_NAME = "data.json";

    /**
     * Request code passed to startActivityForResult when the AR screen opens, so the calling
     * activity can match the result it gets back.
     */
    protected final int REQUEST_CODE_TO_OPEN_START_SCREEN = 1;

    private final PermissionManager PERMISSION_MANAGER = ArchitectView.getPermissionManager();
    /**
     * Set after an instant tracking launch and cleared two seconds later by a Handler. While it is
     * set, further instant tracking requests are dropped and no callback is called.
     */
    private boolean blockTwiceCall = false;
    /**
     * Starts as the no-op callback so it can be called before any caller supplies one. Each public
     * start method replaces it.
     */
    TaskCallback mCallback = TaskCallback.EMPTY;
    FragmentActivity mActivity;
    /**
     * Null until prepareArSdk first runs. After that it is reused for every launch and indexed by
     * the AR type value.
     */
    private List<ARScreenData> arScreensList;

    /**
     * Path to JSON file.
     *
     * @return
     */
    private String getDataPath() {
        // The folder path set by InitHelper ends with a separator, so "evvivo/" plus "data.json"
        // gives "evvivo/data.json".
        return MainSettings.get().getEvvivoFolderPath() + DATA_FILE_NAME;
    }

    private void prepareArSdk(Context context) {
        LogSdk.v(TAG, "prepareArSdk");
        // The screen list is parsed from data.json once and then cached. The evvivo folder path
        // must already be set by init when this first runs.
        if (arScreensList == null) {
            final String arJson = EvvivoJsonParser.loadStringFromAssets(context, getDataPath());
            arScreensList = EvvivoJsonParser.getArScreensFromJsonString(arJson);
        }
    }

    /**
     * Function to start Instant Tracking
     *
     * @param oPosition
     * @param extension
     */
    private void startInstantTracking(int oPosition, List<Object> extension) {
        // A second call within two seconds of the last launch returns here.
        if (blockTwiceCall) {
            return;
        }
        protectedStartEvvivoScanActivity(oPosition, extension, false, false);
        //reset after 2 seconds
        blockTwiceCall = true;
        // new Handler() binds to the calling thread's looper, so this needs a thread that has one,
        // such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                blockTwiceCall = false;
            }
        }, 2000);
    }

    /**
     * Function to start Cloud Recognition
     *
     * @param oPosition
     * @param extension
     */
    private void startCloudRecognition(final int oPosition, final List<Object> extension, final boolean isSingleScanEnabled) {
        // The scan activity opens only after InitAppAsyncTask reports success. Progress is
        // ignored, and a failure is forwarded to the stored callback.
        new InitAppAsyncTask().execute(new TaskCallback() {
            @Override
            public void onSuccess() {
                protectedStartEvvivoScanActivity(oPosition, extension, false, isSingleScanEnabled);
            }

            @Override
            public void onFail(String errorMessage) {
                mCallback.onFail(errorMessage);
            }

            @Override
            public void onProgress(String progress) {
            }
        });
    }

    /**
     * Function to start Cloud Recognition
     *
     * @param oPosition
     * @param extension
     */
    private void startCloudRecognitionWithProofing(final int oPosition, final List<Object> extension, final boolean isProofing, final boolean isSingleScanEnabled) {
        // Same flow as startCloudRecognition, except the proofing flag is passed through instead
        // of being fixed to false.
        new InitAppAsyncTask().execute(new TaskCallback() {
            @Override
            public void onSuccess() {
                protectedStartEvvivoScanActivity(oPosition, extension, isProofing, isSingleScanEnabled);
            }

            @Override
            public void onFail(String errorMessage) {
                mCallback.onFail(errorMessage);
            }

            @Override
            public void onProgress(String progress) {
            }
        });
    }

    private void protectedStartEvvivoScanActivity(int oPosition, List<Object> extension, final boolean isProofing, final boolean isSingleScanEnabled) {
        // The AR type value is used as an index, and the screen entry at that index supplies both
        // the activity class and the data extra.
        ARScreenData arScreenData = arScreensList.get(oPosition);
        // When permissions are missing, nothing is launched and no callback is called.
        if (PermissionUtil.isPermissionsGranted(mActivity)) {
            Intent sampleJsonIntent = new Intent(mActivity, arScreenData.getActivityClass());
            sampleJsonIntent.putExtra(ARActivityEvvivo.INTENT_EXTRAS_KEY_AR_DATA, arScreenData);
            sampleJsonIntent.putExtra(ARActivityEvvivo.EXTRA_AR_TYPE, oPosition);
            sampleJsonIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sampleJsonIntent.putExtra(ARActivityEvvivo.EXTRA_PROOFING, isProofing);
            sampleJsonIntent.putExtra(ARActivityEvvivo.EXTRA_SINGLE_SCAN, isSingleScanEnabled);
            // Only String items are used, and each one overwrites the same extra, so with several
            // strings the last one is sent. The markerless path passes a list holding only its
            // JSON string.
            for (Object item : extension) {
                if (item instanceof String) {
                    sampleJsonIntent.putExtra(ARActivityEvvivo.EXTRA_ITEM_STRING, (String) item);
                }
            }

            // Success is reported to the callback before the activity is started.
            mCallback.onSuccess();
            mActivity.startActivityForResult(sampleJsonIntent, REQUEST_CODE_TO_OPEN_START_SCREEN);
        }
    }

    /**
     * Start scan image for AR experience
     *
     * @param callback
     * @param isSingleScanEnabled
     */
    public void startEvvivoScanActivity(FragmentActivity activity, ARActivityEvvivo.Type arType, List<Object> extension, TaskCallback callback, boolean isSingleScanEnabled) {
        mCallback = callback;
        mActivity = activity;
        prepareArSdk(activity);
        // Only CLOUDRECOGNITION goes through the init task; every other type goes to instant
        // tracking.
        if (arType == ARActivityEvvivo.Type.CLOUDRECOGNITION) {
            startCloudRecognition(arType.getValue(), extension, isSingleScanEnabled);
        } else {
            startInstantTracking(arType.getValue(), extension);
        }
    }

    /**
     * Start scan proofing image for AR experience
     *
     * @param callback
     * @param isSingleScanEnabled
     */
    public void startEvvivoScanActivityProofing(FragmentActivity activity, List<Object> extension, TaskCallback callback, boolean isSingleScanEnabled) {
        mCallback = callback;
        mActivity = activity;
        prepareArSdk(activity);
        // Proofing always uses the cloud recognition screen entry, with isProofing set to true.
        startCloudRecognitionWithProofing(ARActivityEvvivo.Type.CLOUDRECOGNITION.getValue(), extension, true, isSingleScanEnabled);
    }


    public void startDownloadMarkerlessAndRun(final FragmentActivity activity, List<MarkerlessExp> markerlessExpList, final TaskCallback callback) {
        // A null or empty list fails at once and nothing is downloaded. The size limit is checked
        // next: for example, six items against the limit of five also fails.
        if (markerlessExpList == null || markerlessExpList.size() == 0) {
            callback.onFail("Input list is empty");
            return;
        }

        if (markerlessExpList.size() > Global.MAX_COUNT_MARKERLESS_MODELS) {
            callback.onFail("List size can't being more " + Global.MAX_COUNT_MARKERLESS_MODELS);
            return;
        }

        // When the download succeeds, the models become one JSON array string and are started as
        // instant tracking without single scan. This also makes the given callback the stored
        // mCallback.
        DownloadMarkerlessAsyncTask.TaskCallbackResult taskCallbackResult = new DownloadMarkerlessAsyncTask.TaskCallbackResult() {
            @Override
            public void onSuccess(List<MarkelessEvvivo> markelessWikitudes) {
                Gson gson = new Gson();
                String jsonData = gson.toJson(markelessWikitudes);
                List<Object> params = new ArrayList<>();
                params.add(jsonData);
                startEvvivoScanActivity(activity, ARActivityEvvivo.Type.INSTANTTRACKING, params, callback, false);
            }

            @Override
            public void onFail(String errorMessage) {
                callback.onFail(errorMessage);
            }

            @Override
            public void onProgress(String progress) {
            }
        };
        DownloadMarkerlessAsyncTask.InputParam input = new DownloadMarkerlessAsyncTask.InputParam(markerlessExpList, taskCallbackResult);
        new DownloadMarkerlessAsyncTask().execute(input);
    }
}
