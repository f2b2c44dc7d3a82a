/*
 * Routes clicks on the scan-target and markerless buttons to FurnitureFunFragment.onClick and
 * removes those listeners on unbind. The fragment has no bound fields, so only the two views are
 * kept.
 */
package com.valrelor.appwareframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

public class FurnitureFunFragment_ViewBinding implements Unbinder {
  private FurnitureFunFragment target;

  private View view2131296318;

  private View view2131296311;

  @UiThread
  public FurnitureFunFragment_ViewBinding(final FurnitureFunFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain both
    // buttons.
    view = Utils.findRequiredView(source, R.id.btn_scan_target, "method 'onClick'");
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_markerless, "method 'onClick'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is checked and cleared without a local copy, because none of the fragment's fields
    // need to be nulled afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
