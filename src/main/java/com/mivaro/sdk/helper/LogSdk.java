package com.mivaro.sdk.helper;

import android.util.Log;

/**
 * Custom Logging for SDK
 */
public class LogSdk {
    private static final String TAG = "BluSDK";

    /**
     * Not critical log information.
     * Only if Global.DEBUG == true
     *
     * @param tag
     * @param message
     */
    public static void d(String tag, String message) {
        // Output is dropped unless Global.DEBUG is true.
        if (Global.DEBUG) {
            Log.d(TAG, String.format("%s -> %s", tag, message));
        }
    }

    /**
     * Not critical log information.
     * Always active
     *
     * @param tag
     * @param message
     */
    public static void v(String tag, String message) {
        // Always logged, under the shared tag "BluSDK" with the caller's tag in the message.
        Log.v(TAG, String.format("%s -> %s", tag, message));
    }
}
