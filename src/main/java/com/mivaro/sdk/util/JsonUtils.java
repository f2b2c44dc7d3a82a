/*
 * Treats null, empty text and the literal "null" in any letter case as an absent JSON value.
 */
package com.mivaro.sdk.util;

import android.text.TextUtils;

public class JsonUtils {

    public static boolean isNull(String json){
        return TextUtils.isEmpty(json) || "null".equalsIgnoreCase(json);
    }

}
