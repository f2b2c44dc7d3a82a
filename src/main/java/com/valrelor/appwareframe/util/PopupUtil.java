/*
 * Shows short Toast and Snackbar messages; toasts go through the application context from App and
 * need no view, while snackbars attach to the view passed in.
 */
package com.valrelor.appwareframe.util;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.valrelor.appwareframe.App;
import com.valrelor.appwareframe.R;

/**
 *
 * Methods for popups.
 */
public class PopupUtil {

    private static final String NOT_IMPLEMENTED = "Not implemented";

    public static void showNotImplementedToast() {

        showSimpleToast(App.getAppContext().getString(R.string.msg_implemented));
    }

    public static void showSimpleToast(String text) {

        Toast.makeText(App.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showSimpleToast(@StringRes int stringRes) {

        // Resolves the resource through the application context, unlike the snack overload, which
        // uses the view's own context.
        showSimpleToast(App.getAppContext().getText(stringRes).toString());
    }

    public static void showNotImplementedSnack(View view) {

        showSimpleSnack(view, App.getAppContext().getString(R.string.msg_implemented));
    }

    public static void showSimpleSnack(View view, String text) {

        // Snackbar.make searches up from view for a suitable parent and throws
        // IllegalArgumentException if none is found.
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

    public static void showSimpleSnack(View view, @StringRes int stringRes) {

        showSimpleSnack(view, view.getContext().getText(stringRes).toString());
    }
}
