/*
 * Checks strings as phone numbers or e-mail addresses with Android's Patterns regexes; null or
 * empty input returns false before any matching.
 */
package com.mivaro.sdk.util;

import android.text.TextUtils;
import android.util.Patterns;

public class DataChecker {
    public static final boolean isPhoneNumber(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.PHONE.matcher(target).matches();
        }
    }

    public static final boolean isEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
