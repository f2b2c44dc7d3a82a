/*
 * Holds process-wide static state: fixed SDK constants, plus mutable values written during init
 * and by location lookups and read across the SDK.
 */
package com.mivaro.sdk.helper;

import com.mivaro.sdk.model.networkCall.CurrentLocation;

public class Global {
    public static final String VERSION_SDK_NAME = "1.0.0";
    public static final int VERSION_SDK_CODE = 2;
    public static final String PLATFORM = "android";
    public static final int MAX_COUNT_MARKERLESS_MODELS = 5;
    public static final String JS_SCAN_PATH = "01_3dModels_purchase/js/3dmodels_purchase.js";
    public static boolean INIT_SUCCESSFUL = false;

    public static String API_KEY = "";
    public static String LICENSE_KEY = "";
    public static String AR_KEY = "";

    public static String APPLICATION_ID = "";

    /**
     * Starts as CurrentLocation.EMPTY and is replaced by each result that a location lookup
     * returns.
     */
    public static CurrentLocation LOCATION = CurrentLocation.EMPTY;

    public static boolean DEBUG = false;
}
