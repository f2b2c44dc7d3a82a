/*
 * Connects ForgotPasswordActivity's fields and click handler to its layout. The one-argument
 * constructor searches the window's decor view. The two-argument constructor looks up the email
 * field, reset button and title, and routes clicks on the reset button, toolbar back and
 * forgot-password text to onClickNavItem. Each clicked view is kept in a field so that unbind can
 * remove its listener.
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

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View view2131296564;

  private View view2131296542;

  private View view2131296315;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Uses the decor view as the root, so every bound id must already exist in the activity's
    // content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mButtonReset' and method 'onClickNavItem'");
    target.mButtonReset = Utils.castView(view, R.id.btn_reset, "field 'mButtonReset'", Button.class);
    view2131296315 = view;
    // DebouncingOnClickListener ignores taps that repeat in quick succession before passing the
    // click on to onClickNavItem.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItem(p0);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClickNavItem'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forgot_password, "method 'onClickNavItem'");
    view2131296564 = view;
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
    ForgotPasswordActivity target = this.target;
    // Unbinding twice throws. Afterwards the activity's view fields are null and the three views
    // no longer call back into it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;
    target.mButtonReset = null;
    target.mToolbarTitle = null;

    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
  }
}
