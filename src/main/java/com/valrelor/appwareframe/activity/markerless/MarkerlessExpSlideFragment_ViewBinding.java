/*
 * Connects the six annotated view fields of MarkerlessExpSlideFragment to views inside the
 * fragment's layout, and unbind sets them back to null. No click listeners are attached here; the
 * fragment manages its toggle listener itself in onResume.
 */
package com.valrelor.appwareframe.activity.markerless;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.view.LabelValueTextView;

public class MarkerlessExpSlideFragment_ViewBinding implements Unbinder {
  private MarkerlessExpSlideFragment target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type throws, and the message
   * names the field so the faulty binding is easy to trace.
   */
  @UiThread
  public MarkerlessExpSlideFragment_ViewBinding(MarkerlessExpSlideFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail, "field 'mThumbnail'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mDescription'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.labelvalue_category, "field 'mCategory'", LabelValueTextView.class);
    target.mSubCategory = Utils.findRequiredViewAsType(source, R.id.labelvalue_subcategory, "field 'mSubCategory'", LabelValueTextView.class);
    target.mToggleSelected = Utils.findRequiredViewAsType(source, R.id.toggle_selected, "field 'mToggleSelected'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerlessExpSlideFragment target = this.target;
    // A second unbind throws instead of quietly running again, so a repeated call shows up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no references to views from a layout that has
    // been torn down.
    target.mTitle = null;
    target.mThumbnail = null;
    target.mDescription = null;
    target.mCategory = null;
    target.mSubCategory = null;
    target.mToggleSelected = null;
  }
}
