/*
 * Non-cancelable, retained dialog fragment showing a spinner with a message, which can switch in
 * place to an error message with a close button. Callers use the LoadingView from view(fm):
 * showing adds the dialog under the class-name tag only when none is present. Hiding and error
 * display are posted to the main thread and look the dialog up by that same tag, retrying for a
 * while because the add is committed asynchronously. isError and mText survive configuration
 * changes, so a rebuilt dialog view shows the same message and mode.
 */
package com.valrelor.appwareframe.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrelor.appwareframe.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 *
 * Shows a loading spinner.
 *
 */
public class LoadingDialog extends DialogFragment {

    private static final String TAG = LoadingDialog.class.getSimpleName();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private boolean isError = false;
    private String mText;
    @BindView(R.id.progressbar)
    protected ProgressBar mProgressbar;
    @BindView(R.id.txt_loading)
    protected TextView mTxtloading;
    @BindView(R.id.btn_close)
    protected Button mBtnClose;
    private View cancelButtonContainer;

    private Unbinder unbinder;

    @NonNull
    public static LoadingView view(@NonNull final FragmentManager fm) {
        return new LoadingView() {

            @Override
            public void showLoadingIndicator(String msg) {
                // The tag lookup means repeated calls while a dialog exists show nothing new and
                // keep the first message.
                Fragment fragment = fm.findFragmentByTag(LoadingDialog.class.getName());
                if (fragment == null) {
                    LoadingDialog dialog = new LoadingDialog();
                    dialog.mText = msg;
                    dialog.show(fm, LoadingDialog.class.getName());
                }
            }

            @Override
            public void hideLoadingIndicator() {
                HANDLER.post(new HideTask(fm));
            }

            @Override
            public void showError(String mText) {
                HANDLER.post(new ErrorTask(fm, mText));
            }
        };
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained instance, clearing the dismiss message keeps the teardown of the old
        // dialog on rotation from reaching onDismiss, which would remove the fragment.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
        // Back presses and outside taps do not dismiss it; only the close button or
        // hideLoadingIndicator end it.
        setCancelable(false);
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new AlertDialog.Builder(getActivity())
                .setView(getCustomView())
                .create();
    }

    private View getCustomView() {

        View view = View.inflate(getActivity(), R.layout.custom_app_dialog_loading, null);

        unbinder = ButterKnife.bind(this, view);
        mTxtloading.setText(mText);

        // A view rebuilt after rotation starts in loading mode, so the stored error state is
        // applied again.
        if (isError) {
            showError(mText);
        }

        return view;
    }

    /**
     * Swaps the spinner for the message and a close button; it uses the bound views, so it must
     * run after getCustomView has bound them.
     */
    public void showError(String theErrorMessage) {
        isError = true;
        mText = theErrorMessage;
        mProgressbar.setVisibility(View.GONE);

        mTxtloading.setText(theErrorMessage);

        mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                } catch (Exception e) {
                    Log.v(TAG, "error with dismiss");
                }
            }
        });
        mBtnClose.setVisibility(View.VISIBLE);
    }

    private static class ErrorTask implements Runnable {

        private final Reference<FragmentManager> mFmRef;
        private final String mMessage;
        private int mAttempts = 10;

        public ErrorTask(@NonNull FragmentManager fm, String message) {
            mFmRef = new WeakReference<>(fm);
            mMessage = message;
        }

        @Override
        public void run() {
            // Drops any other pending post of this same task so at most one copy is queued.
            HANDLER.removeCallbacks(this);

            FragmentManager fm = mFmRef.get();
            if (fm != null) {
                LoadingDialog dialog = (LoadingDialog) fm.findFragmentByTag(LoadingDialog.class.getName());
                if (dialog != null) {
                    dialog.showError(mMessage);
                } else {
                    // The counter starts at 10 and each miss decrements before the check, so a
                    // missing dialog is retried 10 times, 300 ms apart, about 3 seconds, before
                    // the message is dropped; a collected FragmentManager ends the task at once.
                    mAttempts--;
                    if (mAttempts >= 0) {
                        // retry a limited number of times until the dialog is added
                        HANDLER.postDelayed(this, 300);
                    }
                }
            }
        }
    }

    private static class HideTask implements Runnable {

        private final Reference<FragmentManager> mFmRef;
        private int mAttempts = 10;

        public HideTask(@NonNull FragmentManager fm) {
            mFmRef = new WeakReference<>(fm);
        }

        @Override
        public void run() {
            HANDLER.removeCallbacks(this);

            FragmentManager fm = mFmRef.get();
            if (fm != null) {
                LoadingDialog dialog = (LoadingDialog) fm.findFragmentByTag(LoadingDialog.class.getName());
                if (dialog != null) {
                    // Dismissing with state loss allowed keeps a hide after state save from
                    // throwing; a failed lookup follows the same retry schedule as ErrorTask.
                    dialog.dismissAllowingStateLoss();
                } else {
                    mAttempts--;
                    if (mAttempts >= 0) {
                        // retry a limited number of times until the dialog is added
                        HANDLER.postDelayed(this, 300);
                    }
                }
            }
        }
    }
}
