/*
 * Connects the group screen's grid, toolbar views and counter to its fields and routes back-button
 * clicks to onClickNavItem. unbind reverses this by nulling the fields and detaching that
 * listener.
 */
package com.valrelor.appwareframe.activity.markerless;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.view.CounterSelectedView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class MarkerlessGroupActivity_ViewBinding implements Unbinder {
  private MarkerlessGroupActivity target;

  private View viewToolbarBack;

  @UiThread
  public MarkerlessGroupActivity_ViewBinding(MarkerlessGroupActivity target) {
    // With no view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkerlessGroupActivity_ViewBinding(final MarkerlessGroupActivity target,
      View source) {
    this.target = target;

    View view;
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.grid_item, "field 'mGrid'", StickyGridHeadersGridView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarSelect = Utils.findRequiredViewAsType(source, R.id.toolbar_select, "field 'mToolbarSelect'", CheckedTextView.class);
    target.mToolbarToggle = Utils.findRequiredViewAsType(source, R.id.toolbar_toggle, "field 'mToolbarToggle'", ToggleButton.class);
    target.mCounterView = Utils.findRequiredViewAsType(source, R.id.counter_view, "field 'mCounterView'", CounterSelectedView.class);
    // The back view is fetched once and kept, because it serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mToolbarBack' and method 'onClickNavItem'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'mToolbarBack'", TextView.class);
    // Kept so that unbind can detach the click listener after the field has been nulled.
    viewToolbarBack = view;
    // The debouncing listener ignores quick repeat clicks, so one tap does not trigger the back
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNavItem(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerlessGroupActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrid = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarSelect = null;
    target.mToolbarToggle = null;
    target.mCounterView = null;
    target.mToolbarBack = null;

    // Removing the listener drops the handler's reference to the activity held by this view.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
