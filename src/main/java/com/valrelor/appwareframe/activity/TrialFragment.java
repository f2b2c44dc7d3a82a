/*
 * Reads an e-mail from the text field and, on button press, passes it to the SDK's
 * setEmailUserSelfAsync while a loading dialog shows. The answer comes back through a
 * SimpleCallback: success hides the dialog and shows a toast chosen by whether the e-mail was
 * empty, and failure turns the dialog into an error with the message received.
 */
package com.valrelor.appwareframe.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.data.SimpleCallback;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractActivity;
import com.valrelor.appwareframe.activity.common.AbstractFragment;
import com.valrelor.appwareframe.util.PopupUtil;

/**
 * Starts a trial for the typed e-mail through the SDK; an empty e-mail ends the trial.
 */
public class TrialFragment extends AbstractFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trial;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.nav_item_trial));
        ((MainActivity) getActivity()).setTitleImage(0);

        EditText edtEmail = view.findViewById(R.id.edt_email);
        view.findViewById(R.id.btn_start_trial).setOnClickListener(v -> {
            String email = edtEmail.getText().toString();
            // Empty input passes without the format check and goes on to the call; non-empty text
            // that fails Patterns.EMAIL_ADDRESS gets an error on the field, and no call is made.
            if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                edtEmail.setError(getString(R.string.warning_email_isnot_valid));
                return;
            }
            ((AbstractActivity) getActivity()).getLoadingView().showLoadingIndicator("Loading...");
            Blu.get().getUserDataHelper().setEmailUserSelfAsync(email, new SimpleCallback() {
                @Override
                public void onSuccess() {
                    // The callback can arrive after the fragment has left its activity, when
                    // getActivity() is null; the try block catches the resulting exception and
                    // only prints it.
                    try {
                        ((AbstractActivity) getActivity()).getLoadingView().hideLoadingIndicator();
                        // The toast follows the e-mail captured at click time: empty gives the
                        // trial-ended message, anything else the trial-started one.
                        PopupUtil.showSimpleToast(email.isEmpty() ? R.string.msg_trial_ended : R.string.msg_trial_started);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String msg) {
                    try {
                        ((AbstractActivity) getActivity()).getLoadingView().showError(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        });
    }
}
