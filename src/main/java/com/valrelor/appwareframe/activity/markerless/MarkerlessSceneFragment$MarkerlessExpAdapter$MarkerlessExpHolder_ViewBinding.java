/*
 * Wires the thumbnail and description views of a markerless list row into its holder and clears
 * them again under ButterKnife's Unbinder contract.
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

public class MarkerlessSceneFragment$MarkerlessExpAdapter$MarkerlessExpHolder_ViewBinding implements Unbinder {
  private MarkerlessSceneFragment.MarkerlessExpAdapter.MarkerlessExpHolder target;

  @UiThread
  public MarkerlessSceneFragment$MarkerlessExpAdapter$MarkerlessExpHolder_ViewBinding(
      MarkerlessSceneFragment.MarkerlessExpAdapter.MarkerlessExpHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or the view has another type, so
    // the holder never starts with a null field.
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail, "field 'mThumbnail'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerlessSceneFragment.MarkerlessExpAdapter.MarkerlessExpHolder target = this.target;
    // Unbind can run only once: the first call nulls target, and any later call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mDescription = null;
  }
}
