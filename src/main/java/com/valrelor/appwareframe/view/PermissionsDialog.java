/*
 * Shows a permission-request dialog whose OK button dismisses it and then passes the host activity
 * to PermissionUtil.askPermission. openPermissionsDialog builds a fresh instance and shows it
 * through the activity's fragment manager. onCreateDialog then inflates the layout and hands it to
 * initView, which caches the two text views, wires the button and only then calls setTexts,
 * because setTexts writes into those cached views.
 */
package com.valrelor.appwareframe.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sdk.util.PermissionUtil;
import com.valrelor.appwareframe.R;

public class PermissionsDialog extends DialogFragment {

    /**
     * Cached by initView so that setTexts can style it; it is null until onCreateDialog has run.
     */
    private TextView permissionCameraText;
    private TextView permissionLocationText;

    /**
     * {@link android.view.View.OnClickListener} for positive button pressed.
     */
    private View.OnClickListener onPositiveButtonClickListener = view -> {
        // The dialog is dismissed before the request is made, and the activity is read afterwards
        // from this fragment.
        dismiss();
        Activity activity = getActivity();
        PermissionUtil.askPermission(activity);
    };

    private static PermissionsDialog createDialog() {
        return new PermissionsDialog();
    }


    /**
     * Opens a new {@link PermissionsDialog}.
     */
    public static void openPermissionsDialog(Activity activity) {
        PermissionsDialog.createDialog().show(activity.getFragmentManager());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent, so the view is attached only through builder.setView below.
        LinearLayout content = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_permissions, null);
        initView(content);
        builder.setView(content);
        return builder.create();
    }

    private void initView(View view) {
        permissionCameraText = view.findViewById(R.id.permission_camera_text);
        permissionLocationText = view.findViewById(R.id.permission_location_text);
        // Forwards to the field, so the button always runs whatever listener that field holds when
        // it is clicked.
        view.findViewById(R.id.permission_ok_button).setOnClickListener(v -> onPositiveButtonClickListener.onClick(v));
        setTexts();
    }

    private void setTexts() {
        // Camera permission text
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.request_camera_permission));
        // Bolds the first characters of the camera message, as many as the camera_permission label
        // has. For example, a 6-character label bolds indices 0 to 5, so the message must start
        // with that label for the whole label to be bold.
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, getString(R.string.camera_permission).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionCameraText.setText(builder);

        // Location permission text
        builder = new SpannableStringBuilder(getString(R.string.request_location_permission));
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, getString(R.string.location_permission).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Grays the tail of the location message, spanning the last optional_permission length
        // characters. For example, a 40-character message with a 10-character suffix is grayed
        // from index 30 to 40.
        builder.setSpan(new ForegroundColorSpan(Color.GRAY),
                        builder.length() - getString(R.string.optional_permission).length(),
                        builder.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionLocationText.setText(builder);
    }

    public void show(FragmentManager manager) {
        // Uses the simple class name, "PermissionsDialog", as the fragment tag.
        show(manager, getClass().getSimpleName());
    }
}
