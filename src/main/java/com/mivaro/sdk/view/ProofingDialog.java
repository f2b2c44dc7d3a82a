/*
 * Confirmation dialog for entering or leaving proofing mode, built from three argument strings:
 * the positive label, the title and the message. The two factories fill these. The caller supplies
 * the positive action as a listener, either beforehand or through show(manager, listener).
 */
package com.mivaro.sdk.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class ProofingDialog extends DialogFragment
{
    public static final String TITLE_PROOFING = "Proofing mode";
    public static final String LEAVE_PROOFING_MESSAGE = "Scanning screen will be lost.\nDo you want to leave?";
    public static final String ENTER_PROOFING_MESSAGE = "You are about to enter proofing mode";
    private static final String POSITIVE = "positive";
    private static final String MESSAGE = "message";
    private static final String TITLE = "title";

    /**
     * Held only in a field, so a dialog recreated by the framework has no listener and its
     * positive button just closes it.
     */
    private View.OnClickListener onPositiveButtonClickListener;

    public static ProofingDialog createOKDialog()
    {
        ProofingDialog dialog = new ProofingDialog();
        Bundle args = new Bundle();
        args.putString(POSITIVE, "OK");
        args.putString(TITLE, TITLE_PROOFING);
        args.putString(MESSAGE, ENTER_PROOFING_MESSAGE);
        dialog.setArguments(args);
        return dialog;
    }

    public static ProofingDialog createLeaveDialog()
    {
        ProofingDialog dialog = new ProofingDialog();
        Bundle args = new Bundle();
        args.putString(POSITIVE, "Leave");
        args.putString(TITLE, TITLE_PROOFING);
        args.putString(MESSAGE, LEAVE_PROOFING_MESSAGE);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Arguments come from the factories; a ProofingDialog created any other way has none and
        // fails here.
        String positive = getArguments().getString(POSITIVE);
        String message = getArguments().getString(MESSAGE);
        String title = getArguments().getString(TITLE);

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("Cancel", (dialog, which) -> dismiss())
                .setPositiveButton(positive, (dialog, which) ->
                {
                    // AlertDialog closes itself after a button click, so the dialog is dismissed
                    // either way. getView() is passed, but this class inflates no fragment view,
                    // so the argument may be null.
                    if (onPositiveButtonClickListener != null)
                    {
                        onPositiveButtonClickListener.onClick(getView());
                    }
                })
                .create();
    }

    public void setOnPositiveButtonClickListener(View.OnClickListener onPositiveButtonClickListener)
    {
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
    }

    public void show(FragmentManager manager, View.OnClickListener onPositiveButtonClickListener)
    {
        // The listener is set before show, so the button has its action by the time the dialog is
        // clickable. The tag is the class's simple name.
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
        show(manager, getClass().getSimpleName());
    }
}
