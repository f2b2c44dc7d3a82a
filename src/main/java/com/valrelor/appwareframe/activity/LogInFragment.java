/*
 * Handles email and password sign-in and the jump to the password reset screen. The login button
 * validates both fields, then sends a Login request through the SDK user helper. A loading
 * indicator shows until the callback hides it with a success toast or shows the error. The
 * forgot-password text starts ForgotPasswordActivity with the current email text, so the reset
 * form opens prefilled.
 */
package com.valrelor.appwareframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.data.SimpleCallback;
import com.mivaro.sdk.model.networkCall.Login;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractActivity;
import com.valrelor.appwareframe.activity.common.AbstractFragment;
import com.valrelor.appwareframe.util.Navigation;
import com.valrelor.appwareframe.util.PopupUtil;

public class LogInFragment extends AbstractFragment {

    private static final String TAG = "LogInFragment";

    @BindView(R.id.btn_login)
    protected Button mButtonLogin;
    @BindView(R.id.txt_forgot_password)
    protected TextView mTxtForgotPassword;
    @BindView(R.id.edt_email)
    protected EditText mEdtEmail;
    @BindView(R.id.edt_password)
    protected EditText mEdtPassword;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.nav_item_login));
    }

    @OnClick({R.id.btn_login, R.id.txt_forgot_password})
    public void onClickNavItem(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // checkFilling returns true on any error, and the early return skips the network
                // call.
                if(checkFilling())
                    return;
                Login.Request request = new Login.Request(mEdtEmail.getText().toString(), mEdtPassword.getText().toString());
                ((AbstractActivity)getActivity()).getLoadingView().showLoadingIndicator("Loading...");
                Blu.get().getUserDataHelper().login(request, new SimpleCallback() {
                    @Override
                    public void onSuccess() {
                        // If the fragment is detached when the callback runs, getActivity()
                        // returns null and the cast call throws; the try block catches it and
                        // prints the trace.
                        try {
                            ((AbstractActivity) getActivity()).getLoadingView().hideLoadingIndicator();
                            PopupUtil.showSimpleToast(getString(R.string.msg_login_success));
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
                break;
            case R.id.txt_forgot_password:
                Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
                // The email is passed even when it is empty or invalid; ForgotPasswordActivity
                // validates it again on reset.
                intent.putExtra(ForgotPasswordActivity.EXTRA_EMAIL, mEdtEmail.getText().toString());
                Navigation.justStartActivity(getActivity(), intent);
                break;
        }
    }

    private boolean checkFilling() {
        boolean error = false;
        if (mEdtEmail.getText().toString().length() == 0) {
            mEdtEmail.setError(getString(R.string.warning_required_email));
            error = true;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText().toString()).matches()){
            mEdtEmail.setError(getString(R.string.warning_email_isnot_valid));
            error = true;
        }

        if (mEdtPassword.getText().toString().length() == 0) {
            mEdtPassword.setError(getString(R.string.warning_required_field));
            error = true;
        }

        return error;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }
}
