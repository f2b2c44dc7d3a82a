/*
 * Shows a non-cancelable, retained dialog with one message and a close button. An empty message
 * turns it into a progress indicator with the close button hidden, so the caller must dismiss it,
 * for example through the instance showDialogWithObject returns. The message is stored in the
 * fragment arguments under "text", so it survives recreation.
 */
package com.mivaro.sdk.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.sdk.R;
import com.mivaro.sdk.helper.LogSdk;

public class InfoDialog extends DialogFragment
{

    private final static String TAG = "InfoDialog";
    protected TextView mTxtloading;
    protected Button mBtnClose;
    protected ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
        // Back press and outside taps cannot close it, and retaining the instance keeps the
        // fragment across configuration changes.
        setCancelable(false);
        setRetainInstance(true);
    }

    public static void showDialog(FragmentManager manager, String message)
    {
        InfoDialog dialog = new InfoDialog();

        Bundle bundle = new Bundle();
        bundle.putString("text", message);
        dialog.setArguments(bundle);

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, InfoDialog.class.getSimpleName());
        // commitAllowingStateLoss avoids an IllegalStateException after the host has saved its
        // state, at the cost of losing the add if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static InfoDialog showDialogWithObject(FragmentManager manager, String message)
    {
        InfoDialog dialog = new InfoDialog();

        Bundle bundle = new Bundle();
        bundle.putString("text", message);
        dialog.setArguments(bundle);

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, InfoDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // getCustomView runs while the builder is set up, so the view fields are assigned before
        // the message code below uses them.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(getCustomView())
                .create();

        // The message must be non-null; a missing "text" argument fails at isEmpty.
        String message = getArguments().getString("text");

        if (!message.isEmpty())
        {
            mTxtloading.setText(message);
        } else
        {
            progressBar.setVisibility(View.VISIBLE);
            mBtnClose.setVisibility(View.GONE);
        }

        mBtnClose
                .setOnClickListener((view) ->
                {
                    try
                    {
                        // An exception from dismiss is logged instead of escaping the click
                        // handler.
                        dismiss();
                    } catch (Exception e)
                    {
                        LogSdk.v(TAG, "error with dismiss");
                    }
                });

        dialog.setCancelable(false);
        return dialog;
    }

    private View getCustomView()
    {
        final View view = View.inflate(getActivity(), R.layout.dialog_info, null);
        mTxtloading = view.findViewById(R.id.txt_loading);
        mBtnClose = view.findViewById(R.id.btn_close);
        progressBar = view.findViewById(R.id.progressbar);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        if (getDialog() != null && getRetainInstance())
        {
            // Clearing the dismiss message stops the retained dialog from being dismissed when its
            // view is torn down during a configuration change.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
