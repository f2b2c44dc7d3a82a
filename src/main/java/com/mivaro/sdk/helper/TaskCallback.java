/*
 * Three-method callback for asynchronous SDK results. EMPTY is a shared callback that does nothing
 * but log, and only when debug is on.
 */
package com.mivaro.sdk.helper;

public interface TaskCallback {
    String TAG = TaskCallback.class.getSimpleName();
    /**
     * Callers substitute this for a null callback, so the callback can be called without null
     * checks.
     */
    TaskCallback EMPTY = new TaskCallback() {
        @Override
        public void onSuccess() {
            LogSdk.d(TAG, "TaskCallback EMPTY -> onSuccess()");
        }

        @Override
        public void onProgress(String progress) {
            LogSdk.d(TAG, String.format("TaskCallback EMPTY -> onProgress(), progress=%s", progress));
        }

        @Override
        public void onFail(String errorMessage) {
            LogSdk.d(TAG, String.format("TaskCallback EMPTY -> onFail(), errorMessage=%s", errorMessage));
        }
    };

    void onSuccess();

    void onProgress(String progress);

    void onFail(String errorMessage);
}
