/*
 * Sets the global debug flag, then clears the API client held by ApiFactory.
 */
package com.mivaro.sdk.helper;

import com.mivaro.sdk.network.ApiFactory;

/**
 * Additional mode
 */
public class ModeHelper {
    public static void setDebug(boolean isDebug) {
        Global.DEBUG = isDebug;
        ApiFactory.clearClient();
    }
}
