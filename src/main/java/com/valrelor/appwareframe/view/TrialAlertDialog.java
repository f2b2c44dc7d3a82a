/*
 * Shows a one-button alert telling the user that personalized AR is disabled in the trial, and
 * closes itself when OK is pressed.
 */
package com.valrelor.appwareframe.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.valrelor.appwareframe.R;

public class TrialAlertDialog extends DialogFragment {

    public static TrialAlertDialog newInstance() {
        // Takes no arguments, so every instance shows the same fixed message.
        return new TrialAlertDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.trial_personalized_ar_disabled)
                .setPositiveButton(R.string.ok_hint, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Dismisses the fragment itself rather than only the dialog, so the
                        // fragment is removed as well.
                        dismiss();
                    }
                })
                .create();
    }
}
