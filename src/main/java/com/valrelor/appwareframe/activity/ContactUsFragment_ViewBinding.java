/*
 * Generated binding that fills the contact fragment's four edit-text fields, submit button and
 * main layout from the inflated view. It routes submit clicks through a debouncing listener to
 * onClickNavItem. unbind nulls every bound field and detaches the listener, and a second call
 * throws. The ButterKnife lookups throw when a required id is missing from the layout.
 */
package com.valrelor.appwareframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  private View submitView;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtComments = Utils.findRequiredViewAsType(source, R.id.edt_comments, "field 'mEdtComments'", EditText.class);
    // The button is looked up once as a plain View and then cast, so one instance serves both the
    // field and the click wiring.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit' and method 'onClickNavItem'");
    target.mButtonSubmit = Utils.castView(view, R.id.btn_submit, "field 'mButtonSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItem(p0);
      }
    });
    // The main layout is bound as a plain View, so no cast is needed.
    target.mLayoutMain = Utils.findRequiredView(source, R.id.layout_main, "field 'mLayoutMain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the already-cleared check.
    this.target = null;

    target.mEdtName = null;
    target.mEdtEmail = null;
    target.mEdtPhone = null;
    target.mEdtComments = null;
    target.mButtonSubmit = null;
    target.mLayoutMain = null;

    // Detaching the listener drops its captured reference to the fragment along with the view.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
