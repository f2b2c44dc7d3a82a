/*
 * Fills a grid cell holder's thumbnail, description and selection-marker views from the inflated
 * cell layout, and unbind later nulls all three. The stored target acts as a one-shot flag: unbind
 * clears it before the fields, so a repeated unbind throws.
 */
package com.valrelor.appwareframe.activity.markerless;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;

public class MarkerlessGroupActivity$GridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarkerlessGroupActivity.GridAdapter.ViewHolder target;

  @UiThread
  public MarkerlessGroupActivity$GridAdapter$ViewHolder_ViewBinding(MarkerlessGroupActivity.GridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail, "field 'mThumbnail'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mDescription'", TextView.class);
    // The selection marker is fetched as a plain View, so only its presence is checked and not its
    // type; the adapter only changes its background and visibility.
    target.mViewSelected = Utils.findRequiredView(source, R.id.view_selected_on, "field 'mViewSelected'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerlessGroupActivity.GridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mDescription = null;
    target.mViewSelected = null;
  }
}
