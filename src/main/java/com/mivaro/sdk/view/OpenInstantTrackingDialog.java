/*
 * Non-cancelable loading dialog that starts ArStartActivityHelper's markerless download-and-run
 * flow for the given experiences. It dismisses itself when the callback reports success. A failure
 * replaces the progress bar with the error text and a close button. Because the fragment is
 * retained, its fields outlive rebuilt dialogs: the flow starts once, and a recorded error is
 * shown again on each new view.
 */
package com.mivaro.sdk.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.sdk.R;
import com.mivaro.sdk.helper.ArStartActivityHelper;
import com.mivaro.sdk.helper.LogSdk;
import com.mivaro.sdk.helper.TaskCallback;
import com.mivaro.sdk.model.MarkerlessExp;

import java.util.ArrayList;
import java.util.List;

public class OpenInstantTrackingDialog extends DialogFragment
{
    private final static String TAG = "OpenInstantTrackingDialog";
    /**
     * Non-null once the flow has started; it stops the flow from starting again when
     * onCreateDialog reruns.
     */
    private ArStartActivityHelper downloadTask;
    private List<MarkerlessExp> listMarkerless = new ArrayList<>();
    protected ProgressBar mProgressbar;
    protected TextView mTxtloading;
    protected Button mBtnClose;
    /**
     * Last error message; empty means no error so far.
     */
    private String isErrorString = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
        setCancelable(false);
        setRetainInstance(true);
    }

    public static void showDialog(FragmentManager manager, List<MarkerlessExp> listMarkerless)
    {
        OpenInstantTrackingDialog dialog = new OpenInstantTrackingDialog();
        // The list is kept in a field, not in arguments, so it lasts only while the instance is
        // retained. A fragment rebuilt from saved state would see the empty default list.
        dialog.listMarkerless = listMarkerless;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, OpenInstantTrackingDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The view is inflated before the flow is started, so the view fields are already set when
        // it begins.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(getCustomView())
                .create();

        if (downloadTask == null)
        {
            downloadTask = new ArStartActivityHelper();
            downloadTask.startDownloadMarkerlessAndRun(getActivity(), listMarkerless, new TaskCallback()
            {
                // Progress text from the flow is ignored; the dialog keeps its loading view.
                @Override
                public void onProgress(String string)
                {

                }

                @Override
                public void onSuccess()
                {
                    try
                    {
                        dismiss();
                    } catch (Exception e)
                    {
                        LogSdk.v(TAG, "error with dismiss");
                    }
                }

                @Override
                public void onFail(String error)
                {
                    showError(error);
                }
            });
        }

        // Re-applies a stored error to the newly inflated views, for example after rotation.
        if (!TextUtils.isEmpty(isErrorString))
            showError(isErrorString);
        return dialog;
    }

    private View getCustomView()
    {
        final View view = View.inflate(getActivity(), R.layout.dialog_markerless_loading, null);
        mProgressbar = view.findViewById(R.id.progressbar);
        mTxtloading = view.findViewById(R.id.txt_loading);
        mBtnClose = view.findViewById(R.id.btn_close);
        return view;
    }


    private void showError(String message)
    {
        // Stored first so a later onCreateDialog can restore the error. The views changed here are
        // the most recently inflated ones, reassigned in getCustomView.
        isErrorString = message;
        mProgressbar.setVisibility(View.GONE);
        mTxtloading.setText(message);
        mBtnClose
                .setOnClickListener((view) ->
                {
                    try
                    {
                        dismiss();
                    } catch (Exception e)
                    {
                        LogSdk.v(TAG, "error with dismiss");
                    }
                });
        mBtnClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView()
    {
        if (getDialog() != null && getRetainInstance())
        {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }
}
