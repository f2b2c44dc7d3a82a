package com.valrelor.appwareframe.activity.common;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valrelor.appwareframe.view.LoadingDialog;
import com.valrelor.appwareframe.view.LoadingView;

/**
 * Base of the app's activities: the loading dialog of this activity and the keyboard.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    /** The screens write their title into their toolbar's own views; the bar adds no label. */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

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
