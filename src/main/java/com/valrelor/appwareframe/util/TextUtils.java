/*
 * Builds a string with one range of characters drawn in a given color.
 */
package com.valrelor.appwareframe.util;

import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextUtils {

    public static CharSequence createSpannableString(String text, int start, int end, @ColorInt int color) {

        Spannable spanRange = new SpannableString(text);
        // end is exclusive: "Total: 5" with 0 and 4 colors "Tota"; EXCLUSIVE_EXCLUSIVE leaves text
        // later inserted at either edge uncolored.
        spanRange.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanRange;
    }
}
