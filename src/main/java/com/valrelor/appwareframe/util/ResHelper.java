/*
 * Reads a color from the current theme by attribute id.
 */
package com.valrelor.appwareframe.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.util.TypedValue;

/**
 *
 * Methods for working with resources.
 *
 */
public class ResHelper {

    @ColorInt
    public static int getColorByAttributeId(Context context, @AttrRes int attrID) {

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // resolveRefs true follows references to the final value; the boolean result is ignored,
        // so an unresolved attribute returns the fresh TypedValue's data of 0.
        theme.resolveAttribute(attrID, typedValue, true);
        return typedValue.data;
    }
}
