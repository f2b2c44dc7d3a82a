/*
 * Lets the user request a password reset by email. onCreate binds the views, prefills the email
 * field from EXTRA_EMAIL and sets the toolbar title. The reset button validates the field and, if
 * it passes, sends a ForgotPassword request through the SDK user helper. A loading indicator shows
 * until the callback either hides it with a toast or shows the error.
 */
package com.valrelor.appwareframe.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.data.SimpleCallback;
import com.mivaro.sdk.model.networkCall.ForgotPassword;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractActivity;
import com.valrelor.appwareframe.util.PopupUtil;

public class ForgotPasswordActivity extends AbstractActivity {

    private static final String TAG = "ForgotPasswordActivity";

    /**
     * Intent key for the email to prefill; a missing extra yields null, which setText shows as an
     * empty field.
     */
    public static final String EXTRA_EMAIL = "EXTRA_EMAIL";

    @BindView(R.id.edt_email)
    protected EditText mEdtEmail;
    @BindView(R.id.btn_reset)
    protected Button mButtonReset;
    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        String email  = getIntent().getStringExtra(EXTRA_EMAIL);
        mEdtEmail.setText(email);

        mToolbarTitle.setText(getString(R.string.btn_text_forgot_password));
    }

    @OnClick({R.id.toolbar_back, R.id.txt_forgot_password, R.id.btn_reset})
    public void onClickNavItem(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // The forgot-password text does the same as the toolbar back button and simply leaves
            // the screen.
            case R.id.txt_forgot_password:
                onBackPressed();
                break;
            case R.id.btn_reset:
                // checkFilling returns true when the email is invalid, so a failed check ends here
                // without sending a request.
                if(checkFilling())
                    return;
                ForgotPassword.Request request = new ForgotPassword.Request(mEdtEmail.getText().toString());
                getLoadingView().showLoadingIndicator("Loading...");
                Blu.get().getUserDataHelper().forgotPassword(request, new SimpleCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            ForgotPasswordActivity.this.getLoadingView().hideLoadingIndicator();
                            PopupUtil.showSimpleToast(getString(R.string.msg_password_was_sent));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        try {
                            ForgotPasswordActivity.this.getLoadingView().showError(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                break;
        }
    }

    /**
     * Returns true on error, not on success. An empty field gets the required message; otherwise a
     * value failing Android's email pattern, such as 'name@', gets the invalid message.
     */
    private boolean checkFilling() {
        boolean error = false;
        if (mEdtEmail.getText().toString().length() == 0) {
            mEdtEmail.setError(getString(R.string.warning_required_email));
            error = true;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText().toString()).matches()){
            mEdtEmail.setError(getString(R.string.warning_email_isnot_valid));
            error = true;
        }

        return error;
    }
}
