/*
 * Fluent visibility toggles: gone(a, b).orVisibleIf(flag) shows both views when flag is true and
 * otherwise removes them from layout, while invisible hides them but keeps their space.
 */
package com.valrelor.appwareframe.util;

import android.view.View;

/**
 *
 * Toggle view visibility
 *
 */
public final class VisibilityUtil {

    public static OrVisible gone(final View... views) {
        return new OrVisible() {
            @Override public void orVisibleIf(boolean visible) {
                setVisible(views, visible, View.GONE);
            }
        };
    }

    public static OrVisible invisible(final View... views) {
        return new OrVisible() {
            @Override public void orVisibleIf(boolean visible) {
                setVisible(views, visible, View.INVISIBLE);
            }
        };
    }

    /**
     * The visibility is computed once and applied to every view in the array; an empty array
     * changes nothing.
     */
    private static void setVisible(View[] views, boolean visible, int whenFalse) {
        int visibility = visible ? View.VISIBLE : whenFalse;
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    public interface OrVisible {
        void orVisibleIf(boolean visible);
    }
}
