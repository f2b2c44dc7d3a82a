package com.valrelor.appwareframe.activity.common;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valrelor.appwareframe.view.LoadingDialog;
import com.valrelor.appwareframe.view.LoadingView;

/**
 * Base of the app's activities: the loading dialog of this activity and the keyboard.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    public LoadingView getLoadingView() {
        return LoadingDialog.view(getSupportFragmentManager());
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
