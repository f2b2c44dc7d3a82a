/*
 * Gives the app's fragments one view setup: onCreateView inflates the layout id a subclass returns
 * and binds its @BindView fields with ButterKnife, keeping the Unbinder so that onDestroyView can
 * clear those fields again.
 */
package com.valrelor.appwareframe.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId() and binds it with ButterKnife until the view
 * is destroyed. A layout id of 0 means the fragment has no view.
 */
public abstract class AbstractFragment extends Fragment {

    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass that returns 0 gets no view and no binding unless it overrides onCreateView
        // itself.
        if (getLayoutId() == 0) {
            return null;
        }
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers fragments that never bound, such as those with layout id 0, and
        // repeated calls.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void hideKeyboard() {
        // getView() is null before onCreateView and after the view is destroyed; the keyboard is
        // then left alone.
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
