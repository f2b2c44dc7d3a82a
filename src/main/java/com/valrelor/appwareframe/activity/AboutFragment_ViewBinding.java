/*
 * Generated binding that attaches the about fragment's link-icon click to its onClick, keeping the
 * view so unbind can detach the listener. A second unbind throws because the target reference is
 * already cleared.
 */
package com.valrelor.appwareframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View ivLinkView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_link, "method 'onClick'");
    ivLinkView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive before the first one
    // has been handled.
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
    AboutFragment target = this.target;
    // The target field doubles as the bound flag, so its null state marks bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivLinkView.setOnClickListener(null);
    ivLinkView = null;
  }
}
