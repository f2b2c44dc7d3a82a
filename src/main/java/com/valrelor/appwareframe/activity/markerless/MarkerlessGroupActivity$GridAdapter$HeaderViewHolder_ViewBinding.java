/*
 * Binds the section header's description text view onto its holder and clears it again on unbind.
 * The holder reference is dropped first, so a second unbind finds null and throws instead of
 * clearing twice.
 */
package com.valrelor.appwareframe.activity.markerless;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

public class MarkerlessGroupActivity$GridAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MarkerlessGroupActivity.GridAdapter.HeaderViewHolder target;

  @UiThread
  public MarkerlessGroupActivity$GridAdapter$HeaderViewHolder_ViewBinding(MarkerlessGroupActivity.GridAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming this field if the header layout has no view with this id or that
    // view is not a TextView.
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerlessGroupActivity.GridAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;
  }
}
