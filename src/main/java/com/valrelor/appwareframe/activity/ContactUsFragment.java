/*
 * Collects a contact request from name, email, phone and comments fields bound by the generated
 * binding. On submit, a chain of checks lets special keywords typed into the name field act
 * instead of sending: endpoint switch, debug mode or analytics toggle. Otherwise the fields are
 * validated and a ContactUs request is sent through Blu's user-data helper behind a loading
 * indicator. Success shows a toast and leaves the screen; failure shows an error in the loading
 * view.
 */
package com.valrelor.appwareframe.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.ModeHelper;
import com.mivaro.sdk.helper.data.SimpleCallback;
import com.mivaro.sdk.model.networkCall.ContactUs;
import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.util.AnalyticsUtil;
import com.valrelor.appwareframe.BuildConfig;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.common.AbstractActivity;
import com.valrelor.appwareframe.activity.common.AbstractFragment;
import com.valrelor.appwareframe.network.endpoints.FabricEndpoint;
import com.valrelor.appwareframe.network.endpoints.Type;
import com.valrelor.appwareframe.util.TextUtils;

import java.util.Arrays;
import java.util.List;

public class ContactUsFragment extends AbstractFragment {
    private static final String TAG = "ContactUsFragment";

    @BindView(R.id.edt_name)
    protected EditText mEdtName;
    @BindView(R.id.edt_email)
    protected EditText mEdtEmail;
    @BindView(R.id.edt_phone)
    protected EditText mEdtPhone;
    @BindView(R.id.edt_comments)
    protected EditText mEdtComments;
    @BindView(R.id.btn_submit)
    protected Button mButtonSubmit;
    @BindView(R.id.layout_main)
    protected View mLayoutMain;
    protected EditText mEdtCompany;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_us;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setTitleImage(0);
        getActivity().setTitle(TextUtils.createSpannableString(getString(R.string.contact), 0, 1, getResources().getColor(R.color.fuchsia)));

        view.findViewById(R.id.iv_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).openWebFragment(getString(R.string.privacy_link));
            }
        });

        // Any touch on the background hides the keyboard. Returning false leaves the touch
        // unconsumed, so normal handling continues.
        mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });
    }

    private void setEditText() {
        final List<EditText> editTextList = Arrays.asList(mEdtName, mEdtEmail, mEdtPhone, mEdtComments, mEdtCompany);
        for (EditText editText : editTextList) {
            // Tapping the trailing clear icon empties the field
            editText.setOnTouchListener((view, motionEvent) -> {
                // Acts only on finger lift. Index 2 of getCompoundDrawables is the right-hand
                // drawable, which is where the clear icon sits.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (editText.getCompoundDrawables()[2] != null) {
                        // Example: right edge 500 and icon width 48 means a lift at raw x 452 or
                        // more counts as a tap on the icon.
                        if (motionEvent.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                            editText.setText("");
                            // Removing the drawables hides the icon until the watcher below adds
                            // it again for non-empty text.
                            editText.setCompoundDrawables(null, null, null, null);
                            if (!view.isFocused()) {
                                view.setEnabled(false);
                                view.setEnabled(true);
                            }
                            // Returning true consumes the tap, so it does not also place the
                            // cursor.
                            return true;
                        }
                    }
                }
                return false;
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The icon goes in the end slot with its intrinsic size only when the field
                    // holds text.
                    if (!editable.toString().isEmpty()) {
                        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, android.R.drawable.presence_offline, 0);
                    }
                }
            });
        }
    }

    @OnClick({R.id.btn_submit})
    public void onClickNavItem(View view) {
        // Keyword checks run before validation, so a keyword never triggers field errors and is
        // never mailed. Example: name "debug" with every other field empty turns on debug mode and
        // sends nothing. Each check returns true to stop the chain.
        if (view.getId() == R.id.btn_submit) {
            if (isChangeEndpoint())
                return;

            if (isDebugMode())
                return;

            if (isAnalyticsMode())
                return;

            if (checkFilling())
                return;
            sendEmail();
        }
    }

    private void sendEmail() {
        // Besides the four fields, the request carries the version name, platform and application
        // id from BuildConfig.
        ContactUs.Request req = new ContactUs.Request()
                .setName(mEdtName.getText().toString())
                .setEmail(mEdtEmail.getText().toString())
                .setPhone(mEdtPhone.getText().toString())
                .setComments(mEdtComments.getText().toString())
                .setAppVersion(BuildConfig.VERSION_NAME)
                .setOs(BuildConfig.PLATFORM)
                .setAppId(BuildConfig.APPLICATION_ID);
        ((AbstractActivity) getActivity()).getLoadingView().showLoadingIndicator("Loading...");
        // Each callback wraps its UI work in try/catch. An exception, such as a null activity once
        // the fragment has left, is printed instead of thrown.
        Blu.get().getUserDataHelper().sendMail(req, new SimpleCallback() {
            @Override
            public void onSuccess() {
                try {
                    ((AbstractActivity) getActivity()).getLoadingView().hideLoadingIndicator();
                    Toast.makeText(getContext(), getString(R.string.message_sent_success), Toast.LENGTH_SHORT).show();
                    // After a successful send, the back action leaves the form.
                    getActivity().onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String err) {
                try {
                    ((AbstractActivity) getActivity()).getLoadingView().showError(getString(R.string.message_sent_unsuccess));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true when any field fails, and marks every failing field rather than only the first.
     * Example: an empty name plus "abc" as email sets both the name and the invalid-email errors.
     */
    private boolean checkFilling() {
        boolean hasError = false;

        if (mEdtName.getText().toString().length() == 0) {
            mEdtName.setError(getString(R.string.warning_required_name));
            hasError = true;
        }
        // An empty email gets the required message; only a non-empty email is checked against the
        // address pattern.
        if (mEdtEmail.getText().toString().length() == 0) {
            mEdtEmail.setError(getString(R.string.warning_required_email));
            hasError = true;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText().toString()).matches()) {
            mEdtEmail.setError(getString(R.string.warning_email_isnot_valid));
            hasError = true;
        }

        if (mEdtPhone.getText().toString().length() == 0) {
            mEdtPhone.setError(getString(R.string.warning_required_phone));
            hasError = true;
        }

        if (mEdtComments.getText().toString().length() == 0) {
            mEdtComments.setError(getString(R.string.warning_required_comments));
            hasError = true;
        }

        return hasError;
    }

    private boolean isChangeEndpoint() {
        // The comparison ignores case, so "DSP1" also opens the endpoint chooser.
        if (mEdtName.getText().toString().equalsIgnoreCase("devstageprod1") || mEdtName.getText().toString().equalsIgnoreCase("dsp1")) {
            // Turns the enum list into plain names. Arrays.toString gives "[A, B]", the regex
            // strips the first and last characters to leave "A, B", and the split yields {"A",
            // "B"}.
            String[] toList = Arrays.toString(Type.values()).replaceAll("^.|.$", "").split(", ");
            new AlertDialog.Builder(getContext())
                    .setTitle(UrlHelper.getEndpoint().getName())
                    .setItems(toList, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen name maps back to its Type. The endpoint is switched
                            // first, then the analytics environment and the main activity's
                            // environment label are set from the same choice.
                            FabricEndpoint.changeEndpoint(Type.valueOf(toList[which]));
                            AnalyticsUtil.setEnvironment(FabricEndpoint.getEndpoint(Type.valueOf(toList[which])));
                            ((MainActivity) getActivity()).setEnvironmentText(toList[which]);
                        }
                    }).show();
            return true;
        } else {
            return false;
        }
    }

    private boolean isDebugMode() {
        // Only switches debug mode on; nothing in this form turns it off.
        if (mEdtName.getText().toString().equalsIgnoreCase("debug")) {
            ModeHelper.setDebug(true);
            Toast.makeText(getContext(), "debug", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    private boolean isAnalyticsMode() {
        // "fira1" enables analytics and "fira0" disables it, both case-insensitively; any other
        // name falls through to validation.
        if (mEdtName.getText().toString().equalsIgnoreCase("fira1")) {
            AnalyticsUtil.enabled(true);
            Toast.makeText(getContext(), "Firebase Analytics enabled", Toast.LENGTH_SHORT).show();
            return true;
        } else if (mEdtName.getText().toString().equalsIgnoreCase("fira0")) {
            AnalyticsUtil.enabled(false);
            Toast.makeText(getContext(), "Firebase Analytics disabled", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }
}
