/*
 * Sets the evvivo asset folder path in MainSettings, then applies the install settings and reports
 * to the caller's callback. initSdk calls prepareSdkPath with reCopy set to false. The path
 * therefore becomes the relative "evvivo/", and the callback runs synchronously before initSdk
 * returns. The copying branch and initAppCall, which wraps InitAppAsyncTask, are private to this
 * class.
 */
package com.mivaro.sdk.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.sdk.helper.tasks.InitAppAsyncTask;
import com.mivaro.sdk.model.AsyncTaskResult;
import com.mivaro.sdk.util.AssetsHelper;
import com.mivaro.sdk.util.IOUtils;
import com.mivaro.sdk.util.MainSettings;

import java.io.File;

/**
 * Prepares the folder holding the evvivo assets and records its path in MainSettings before init
 * reports success.
 */
public class InitHelper {
    private static final String TAG = InitHelper.class.getSimpleName();
    private static final String sFolderName = "evvivo";

    private void prepareSdkPath(final Context context, boolean reCopy, final TaskCallback callback) {
        LogSdk.d(TAG, String.format("prepareSdkPath -> start, usingFileSystem=%b", reCopy));
        // With reCopy, the asset folder is copied to the app folder off the main thread, and the
        // path points to that copy. Without it, the path is the relative asset folder "evvivo/"
        // and the callback runs synchronously.
        if (reCopy) {
            new AsyncTask<Void, Void, AsyncTaskResult>() {
                @Override
                protected AsyncTaskResult doInBackground(Void... params) {
                    // The default result is a failure with the message "empty"; the outcome of the
                    // copy overwrites it.
                    AsyncTaskResult result = new AsyncTaskResult(false, "empty");
                    try {
                        AssetsHelper assetsHelper = new AssetsHelper();
                        // Copies the "evvivo" asset folder into a folder of the same name under
                        // the app folder. Any exception becomes a failed result that carries its
                        // message.
                        assetsHelper.copyAssetFolder(context.getAssets(), sFolderName, IOUtils.get().getFolderApp() + sFolderName + File.separator);
                        result.setSuccess(true);
                    } catch (Exception e) {
                        result.setSuccess(false).setMessage(e.getMessage());
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(AsyncTaskResult asyncTaskResult) {
                    super.onPostExecute(asyncTaskResult);
                    if (asyncTaskResult.isSuccess()) {
                        MainSettings.get().setEvvivoFolderPath(IOUtils.get().getFolderApp() + sFolderName + File.separator);
                        callback.onSuccess();
                    } else {
                        callback.onFail(asyncTaskResult.getMessage());
                    }
                }
            }.execute();

        } else {
            // This relative path is later prefixed to file names such as data.json when they are
            // loaded from assets.
            MainSettings.get().setEvvivoFolderPath(sFolderName + File.separator);
            callback.onSuccess();
        }
    }

    public void initSdk(final Context context, final TaskCallback callback) {
        prepareSdkPath(context, false, new TaskCallback() {
            @Override
            public void onSuccess() {
                LogSdk.d(TAG, "initSdk -> onSuccess");
                // Install settings are applied only after the folder path is set, and before the
                // caller's success callback runs.
                MainSettings.get().setInstallSettings();
                callback.onSuccess();
            }

            @Override
            public void onFail(String errorMessage) {
                LogSdk.d(TAG, String.format("initSdk -> onFail, errorMessage=%s", errorMessage));
                callback.onFail(errorMessage);
            }

            @Override
            public void onProgress(String progress) {

            }
        });
    }

    private void initAppCall(final Context context, final TaskCallback callback) {
        InitAppAsyncTask initAppAsyncTask = new InitAppAsyncTask();
        // Progress is ignored; success and failure are logged and then forwarded unchanged.
        initAppAsyncTask.execute(new TaskCallback() {
            @Override
            public void onSuccess() {
                LogSdk.d(TAG, "InitAppAsyncTask -> onSuccess");
                callback.onSuccess();
            }

            @Override
            public void onFail(String errorMessage) {
                LogSdk.d(TAG, String.format("InitAppAsyncTask -> onFail, errorMessage=%s", errorMessage));
                callback.onFail(errorMessage);
            }

            @Override
            public void onProgress(String progress) {

            }
        });
    }

}
