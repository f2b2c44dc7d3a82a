/*
 * The mode flags are stored in the fragment arguments, while the callback and the started flow
 * live in fields of this retained instance, so a rebuilt dialog reuses them. onCreateDialog starts
 * the scan through ArStartActivityHelper once, then builds the loading view. The shared
 * taskCallback dismisses on success and sends failures to showError, which keeps the message so
 * later views show it again.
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
import com.mivaro.sdk.activity.evvivo.ARActivityEvvivo;
import com.mivaro.sdk.helper.ArStartActivityHelper;
import com.mivaro.sdk.helper.LogSdk;
import com.mivaro.sdk.helper.TaskCallback;

import java.util.ArrayList;

/**
 * Non-cancelable progress dialog that starts the Evvivo scan, in cloud recognition or proofing
 * mode. A failure switches it to an error text with a close button.
 */
public class OpenScanDialog extends DialogFragment
{
    private final static String TAG = "OpenScanDialog";
    /**
     * Set on the first onCreateDialog; while it is set, a rebuilt dialog does not start the scan a
     * second time.
     */
    private ArStartActivityHelper downloadTask;
    /**
     * Argument keys for the two mode flags written by showDialog.
     */
    private static final String PROOFING_TAG = "proofing";
    private static final String SINGLE_SCAN_TAG = "single_scan";
    protected ProgressBar mProgressbar;
    protected TextView mTxtloading;
    protected Button mBtnClose;
    /**
     * Last reported error; empty means none, so the loading state stays.
     */
    private String isErrorString = "";
    /**
     * An inner instance bound to this fragment, so success and failure act on the dialog that
     * started the scan.
     */
    private TaskCallback taskCallback = new TaskCallback()
    {
        // Progress updates are ignored.
        @Override
        public void onProgress(String string)
        {

        }

        @Override
        public void onSuccess()
        {
            try
            {
                // Exceptions from dismiss are logged rather than thrown back to whoever calls
                // onSuccess.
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
    };


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
        setCancelable(false);
        setRetainInstance(true);
    }

    public static void showDialog(FragmentManager manager, boolean proofing, boolean singleScan)
    {
        OpenScanDialog dialog = new OpenScanDialog();

        Bundle bundle = new Bundle();
        bundle.putBoolean(PROOFING_TAG, proofing);
        bundle.putBoolean(SINGLE_SCAN_TAG, singleScan);
        dialog.setArguments(bundle);

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, OpenScanDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        boolean isProofing = false;
        boolean singleScan = false;

        // Without arguments both flags stay false, which selects cloud recognition with singleScan
        // off.
        if (getArguments() != null)
        {
            isProofing = getArguments().getBoolean(PROOFING_TAG);
            singleScan = getArguments().getBoolean(SINGLE_SCAN_TAG);
        }
        if (downloadTask == null)
        {
            downloadTask = new ArStartActivityHelper();
            if (!isProofing)
            {
                // Non-proofing runs the cloud recognition type. Both paths pass an empty list and
                // forward singleScan unchanged.
                downloadTask.startEvvivoScanActivity(getActivity(), ARActivityEvvivo.Type.CLOUDRECOGNITION, new ArrayList<>(), taskCallback, singleScan);
            } else
            {
                downloadTask.startEvvivoScanActivityProofing(getActivity(), new ArrayList<>(), taskCallback, singleScan);
            }
        }
        // Inflation happens after the scan is started; getCustomView reassigns the view fields
        // only at this point.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(getCustomView())
                .create();

        // Re-shows an error recorded before this dialog was rebuilt.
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
        // Saving the message lets onCreateDialog restore the error state on a rebuilt view.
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
            // Keeps the retained fragment's dialog from being dismissed when its view is destroyed
            // across a configuration change.
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }
}
