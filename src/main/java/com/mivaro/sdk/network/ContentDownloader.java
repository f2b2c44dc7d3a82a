/*
 * Downloads the files referenced by a content JSON on a background thread and rewrites each
 * entry's file_path to a local file URI. startDownload runs one task at a time; the task walks the
 * markers, buttons, video, models and images collections in that order, changing the given JSON in
 * place. Progress and the final JSON go back through the context, and recognition and click
 * analytics are sent with the marker and experience ids found along the way.
 */
package com.mivaro.sdk.network;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.mivaro.sdk.helper.LogSdk;
import com.mivaro.sdk.model.AsyncTaskResult;
import com.mivaro.sdk.model.jsbridge.MarkerbasedTransacData;
import com.mivaro.sdk.util.AnalyticsUtil;
import com.mivaro.sdk.util.IOUtils;
import com.mivaro.sdk.util.JsonUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentDownloader {

    private static final String TAG = ContentDownloader.class.getSimpleName();
    static final String FIELD_MARKER_ID = "marker_id";
    static final String FIELD_UNIQUE_ID = "uniqueID";
    static final String FIELD_SNAPPED = "snapped";
    static final String FIELD_FILE_PATH = "file_path";
    static final String FIELD_ITEM = "item";
    static final String FIELD_URL = "url";
    static final String FIELD_EXPERIENCE_ID = "expId";
    static final String FIELD_SERVER_ID = "serverID";

    /**
     * Must be set through setContext before startDownload or getString; it is cast to JsonBridge
     * when files load, so a context without that interface fails with ClassCastException.
     */
    private Context mContext = null;

    /**
     * Starts as a never-executed task so the first isRunning check sees PENDING and returns false.
     */
    private DownloadContentAsyncTask task = new DownloadContentAsyncTask();

    /**
     * Each instance runs once; its fields hold the state of that one run, with -1 meaning an id
     * was not found.
     */
    public class DownloadContentAsyncTask extends AsyncTask<JSONObject, Void, AsyncTaskResult> {

        MarkerbasedTransacData transacData = new MarkerbasedTransacData();
        JSONObject list = null;
        JSONObject resultJson = null;
        int markerId = -1;
        int expId = -1;
        boolean wasDownloadedModel = false;

        /**
         * True only between execute and completion; a finished task counts as idle, so a new one
         * may start.
         */
        private boolean isRunning() {
            Status status = getStatus();
            return status != Status.PENDING && status != Status.FINISHED;
        }

        private void downloadingCollection(String collection) throws Exception {
            if (!list.isNull(collection)) {
                JSONArray files = list.getJSONArray(collection);
                for (int j = 0; j < files.length(); j++) {
                    JSONObject fileJson = files.getJSONObject(j);
                    String path = fileJson.getString(FIELD_FILE_PATH);

                    if (JsonUtils.isNull(path)) {
                        String url = fileJson.getString(FIELD_URL);
                        Object uniqueID = fileJson.has(FIELD_UNIQUE_ID) ? fileJson.get(FIELD_UNIQUE_ID) : "";
                        String tempUrl = url;
                        // FBX models are requested as .wt3 files
                        if ("models".equalsIgnoreCase(collection)) {
                            String extention = IOUtils.get().getFileExtention(url);
                            if (extention.toLowerCase().equals("fbx")) {
                                // For example .../chair.fbx becomes .../chair.wt3; replace
                                // rewrites every .fbx occurrence in the URL.
                                tempUrl = url.replace("." + extention, ".wt3");
                                LogSdk.d(TAG, "model url " + tempUrl);
                            }
                        }

                        if ("video".equalsIgnoreCase(collection)) {
                            fileJson.put(FIELD_FILE_PATH, tempUrl);
                        } else {
                            boolean isMarker = "markers".equalsIgnoreCase(collection);
                            // Only the first marker id is kept: once markerId is 1 or more, later
                            // markers no longer change it.
                            if (isMarker && markerId < 1 && fileJson.has(FIELD_ITEM)) {
                                JSONObject item = fileJson.getJSONObject(FIELD_ITEM);
                                if (item.has(FIELD_MARKER_ID)) {
                                    markerId = item.getInt(FIELD_MARKER_ID);
                                } else if (item.has(FIELD_SERVER_ID)) {
                                    markerId = item.getInt(FIELD_SERVER_ID);
                                } else {
                                    LogSdk.v(TAG, "Unknown marker");
                                }
                            }

                            if (!TextUtils.isEmpty(tempUrl)) {
                                Pair<Boolean, String> fileResult = DownloadMarkerLess.get().downloadFile(tempUrl);
                                if (!TextUtils.isEmpty(fileResult.second)) {
                                    String escapedString = Uri.decode(Uri.fromFile(new File(fileResult.second)).toString());
                                    fileJson.put(FIELD_FILE_PATH, escapedString);
                                    if (!isMarker) {
                                        // The notification carries the original url, not the
                                        // rewritten .wt3 one.
                                        JSONObject fileItem = transacData.createItem(collection, url, uniqueID, escapedString, "", "");
                                        JSONObject jsonNew = transacData.createLoadedItem(fileItem);
                                        ((JsonBridge) mContext).sendNextFileLoaded(jsonNew);
                                    }
                                    // Set for a fresh download in any collection, not only models;
                                    // a file already in the cache returns false.
                                    if (fileResult.first) {
                                        wasDownloadedModel = true;
                                    }
                                } else {
                                    LogSdk.v(TAG, "file not found " + "url=" + tempUrl);
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * A bad expId value is only logged, leaving expId at -1.
         */
        private void fillExpId() {
            try {
                if (!list.isNull(FIELD_EXPERIENCE_ID)) {
                    expId = list.getInt(FIELD_EXPERIENCE_ID);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The recognized event is sent only when snapped is present and false.
         */
        private void handlingScanningMarker() {
            if (!list.isNull(FIELD_SNAPPED)) {
                try {
                    boolean snapped = list.getBoolean(FIELD_SNAPPED);
                    if (!snapped) {
                        AnalyticsUtil.faSendMarkerbasedRecognized(markerId, expId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected AsyncTaskResult doInBackground(JSONObject... params) {

            AsyncTaskResult taskResult = new AsyncTaskResult();

            list = params[0];

            try {

                // Markers go first so markerId is known before the recognized event is sent.
                downloadingCollection("markers");

                fillExpId();
                handlingScanningMarker();

                downloadingCollection("buttons");
                downloadingCollection("video");
                downloadingCollection("models");
                downloadingCollection("images");
                // The same object passed in, now with rewritten paths.
                resultJson = list;

                // At most one click event per run, however many files were freshly downloaded.
                if (wasDownloadedModel) {
                    AnalyticsUtil.faSendMarkerbasedClick(markerId, expId);
                    wasDownloadedModel = false;
                }

                taskResult.setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                taskResult.setSuccess(false).setMessage(e.getMessage());
            }

            return taskResult;
        }

        /**
         * Runs on the main thread; on failure the bridge is not called, so the caller gets no
         * end-of-download notification.
         */
        @Override
        protected void onPostExecute(AsyncTaskResult result) {
            super.onPostExecute(result);
            if (result.isSuccess()) {
                LogSdk.v(TAG, "downloading task is successful");
                ((JsonBridge) mContext).sendEndDownloadingModelsJsonNew(resultJson);
            } else {
                LogSdk.v(TAG, "downloading task is not successful");
                LogSdk.v(TAG, result.getMessage());
            }
        }
    }


    /**
     * A call made while a task is running is dropped with a log line, not queued; otherwise a new
     * task is created because an AsyncTask can execute only once.
     */
    public void startDownload(JSONObject list) {
        if (!task.isRunning()) {
            task = new DownloadContentAsyncTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, list);
        } else {
            Log.d(TAG,"Warning, attempt to start download content twice");
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public String getString(int localizedId) {
        return mContext.getString(localizedId);
    }

    public interface JsonBridge {
        void sendEndDownloadingModelsJsonNew(JSONObject json);

        void sendNextFileLoaded(JSONObject json);
    }

}
