/*
 * Connects MarkerlessExpActivity's annotated view fields to views inside a root view, and routes
 * clicks on the toolbar back view and the shop button to onClickNavItem. unbind reverses this by
 * clearing the fields and the two click listeners.
 */
package com.valrelor.appwareframe.activity.markerless;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

public class MarkerlessExpActivity_ViewBinding implements Unbinder {
  private MarkerlessExpActivity target;

  /**
   * Holds the toolbar back view so unbind can remove its listener.
   */
  private View view2131296542;

  /**
   * Holds the shop button so unbind can remove its listener.
   */
  private View view2131296322;

  @UiThread
  public MarkerlessExpActivity_ViewBinding(MarkerlessExpActivity target) {
    // Searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkerlessExpActivity_ViewBinding(final MarkerlessExpActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the field name in its message when the id is missing or the
    // view has the wrong type.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mToolbarBack' and method 'onClickNavItem'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'mToolbarBack'", TextView.class);
    view2131296542 = view;
    // The debouncing listener drops a click that arrives before it has reset from the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop, "field 'mBtnShop' and method 'onClickNavItem'");
    target.mBtnShop = Utils.castView(view, R.id.btn_shop, "field 'mBtnShop'", Button.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItem(p0);
      }
    });
    // The select button gets no listener here; onCreate sets its own.
    target.mBtnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'mBtnSelect'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerlessExpActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mToolbarBack = null;
    target.mBtnShop = null;
    target.mBtnSelect = null;

    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
