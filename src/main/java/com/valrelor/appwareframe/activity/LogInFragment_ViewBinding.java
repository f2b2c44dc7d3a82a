/*
 * Looks up LogInFragment's email field, password field, forgot-password text and login button in
 * the given root view, and routes clicks on the last two to onClickNavItem. unbind nulls all four
 * fields and detaches both listeners, after which the fragment must not touch those views.
 */
package com.valrelor.appwareframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

public class LogInFragment_ViewBinding implements Unbinder {
  private LogInFragment target;

  private View view2131296564;

  private View view2131296310;

  @UiThread
  public LogInFragment_ViewBinding(final LogInFragment target, View source) {
    this.target = target;

    View view;
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_forgot_password, "field 'mTxtForgotPassword' and method 'onClickNavItem'");
    // castView throws unless the view already found is a TextView, and the same view also receives
    // the click listener.
    target.mTxtForgotPassword = Utils.castView(view, R.id.txt_forgot_password, "field 'mTxtForgotPassword'", TextView.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mButtonLogin' and method 'onClickNavItem'");
    target.mButtonLogin = Utils.castView(view, R.id.btn_login, "field 'mButtonLogin'", Button.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogInFragment target = this.target;
    // A repeat call throws; the local copy lets the fields be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;
    target.mEdtPassword = null;
    target.mTxtForgotPassword = null;
    target.mButtonLogin = null;

    // Removing the listeners means the views, if still alive, no longer hold a reference back to
    // the fragment.
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
  }
}
